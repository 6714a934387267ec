/*
 * Reads a response whose top-level object holds a data object with versionCode, versionName,
 * content and downloadUrl, and builds an UpdateVersion from them.
 */
package tso.farrywen.sdk.update.checker;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SimpleJSONParser implements ResponseParser {

    @Override
    public UpdateVersion parser(String response) {
        // Stays null if parsing throws a JSONException, for example when the data key is missing
        // or versionCode is not numeric.
        UpdateVersion updateVersion = null;
        try {
            JSONTokener jsonParser = new JSONTokener(response);
            JSONObject ret = (JSONObject) jsonParser.nextValue();
            JSONObject data = ret.getJSONObject("data");

            int versionCode = data.getInt("versionCode");
            String versionName = data.getString("versionName");
            String releaseNote = data.getString("content");
            String releaseUrl = data.getString("downloadUrl");

            updateVersion = new UpdateVersion(versionCode, versionName, releaseNote, releaseUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateVersion;
    }
}
