/*
 * Runs the merchant home screen: it shows the cached store name, reloads the seller info once the
 * view exists, and redeems eight-character verification codes. A code reaches doVerify by one of
 * two paths. Typing it into the input fires the TextWatcher on the eighth character. Scanning it
 * with CaptureActivity returns the result through onActivityResult and onScanBack. doVerify posts
 * the seller id and code through the shared Volley queue and shows a progress dialog, which either
 * callback closes. The other two buttons open the verification history and money management
 * screens.
 */
package com.renvonor.jysmallstore.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.request.ContentRequest;
import com.renvonor.jysmallstore.request.SimpleRequest;
import com.renvonor.jysmallstore.response.BaseResponse;
import com.renvonor.jysmallstore.response.LoginRes;
import com.renvonor.jysmallstore.ui.activity.MoneyManagerActivity;
import com.renvonor.jysmallstore.ui.activity.VerifyHistoryActivity;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.util.StringUtils;
import com.zxing.scanner.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;

public class HomeFragment extends Fragment {

    /**
     * Set once in initView from the store name cached at that moment.
     */
    private TextView storeNameTv;
    private EditText verifyCodeEt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Runs on every view creation, so coming back to this fragment reloads the seller info
        // into UserInfoCache.
        getsellerInfo();
    }

    private void initView(View view) {
        storeNameTv = view.findViewById(R.id.home_store_name);
        storeNameTv.setText(UserInfoCache.getStoreName());

        verifyCodeEt = view.findViewById(R.id.home_verifycode_input);
        // Every edit runs textWatcher, so a code typed or pasted up to exactly eight characters is
        // submitted without a button press.
        verifyCodeEt.addTextChangedListener(textWatcher);

        TextView scanVerifyTv = view.findViewById(R.id.home_scan_verify);
        // All three buttons share one listener, which tells them apart by view id.
        scanVerifyTv.setOnClickListener(onClickListener);
        TextView scanHistoryTv = view.findViewById(R.id.home_verify_history);
        scanHistoryTv.setOnClickListener(onClickListener);
        TextView moneyManagerTv = view.findViewById(R.id.home_money_manager);
        moneyManagerTv.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if(viewId == R.id.home_scan_verify){
                //扫描核销
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 111 must match the check in onActivityResult, or the scan result is
                // never read.
                startActivityForResult(intent, 111);

            }else if(viewId == R.id.home_verify_history){
                //核销历史
                Intent intent = new Intent(getActivity(), VerifyHistoryActivity.class);
                startActivity(intent);

            }else if(viewId == R.id.home_money_manager){
                //资金管理
                Intent intent = new Intent(getActivity(), MoneyManagerActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 together with result code 222 is handled; any other result leaves
        // the intent unread, and a null intent is skipped.
        if(requestCode == 111 && resultCode == 222 && data != null){
            String scanResult = data.getStringExtra("scanResult");
            onScanBack(scanResult);
        }
    }

    /**
     * Accepts only an eight-character string that passes StringUtils.isNumericString. A
     * nine-character string fails the length test before the numeric check and gets the
     * invalid-code toast, and an empty result gets its own toast first.
     */
    private void onScanBack(String scanCodeStr) {
        if(StringUtils.isEmpty(scanCodeStr)){
            DialogHelper.shortToast(getActivity(),"扫描结果为空");
            return;
        }
        if(scanCodeStr.length() == 8 && StringUtils.isNumericString(scanCodeStr)){
            doVerify(scanCodeStr);
        }else {
            DialogHelper.shortToast(getActivity(),"无效的飞券串码");
        }
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            String verifyCode = editable.toString();
            // Typed input is checked only for length here, not for digits. Each edit that leaves
            // exactly eight characters sends a new request, so changing one character of a
            // complete code submits it again.
            if(!StringUtils.isEmpty(verifyCode) && verifyCode.length() == 8){
                //输入了八位的字符串，就隐藏软键盘，然后进行验证
                hideInput();
                doVerify(verifyCode);
            }
        }
    };

    /**
     * 隐藏软键盘
     */
    private void hideInput(){
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the fragment to be attached, since the service comes from getActivity().
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 核销飞劵
     * @param verifyCode
     */
    private void doVerify(String verifyCode){

        // Request body: the cached seller id as a string, plus the code under vCode.
        Map<String ,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));
        map.put("vCode",verifyCode);

        //应答可能在fragment离开activity之后才到，toast用现在取到的application context
        final Context appContext = getContext().getApplicationContext();
        // The queue is obtained with the same application context the callbacks use for their
        // toasts.
        RequestQueue requestQueue = HttpUtils.getRequestQueue(appContext);

        // The success callback ignores the BaseResponse content; it only closes the dialog and
        // shows the success toast.
        SimpleRequest simpleRequest = new SimpleRequest(API.VERIFY_CODE,
                map, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                //核销请求成功
                DialogHelper.closeProgressDialog();
                DialogHelper.shortToast(appContext,"验证成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //请求出错
                DialogHelper.closeProgressDialog();
                // A VolleyError may carry no message; an empty one falls back to a generic
                // server-error text so the toast is never blank.
                String errorMsg = volleyError.getMessage();
                if(StringUtils.isEmpty(errorMsg)){
                    errorMsg = "服务器异常";
                }
                DialogHelper.shortToast(appContext,errorMsg);
                volleyError.printStackTrace();
            }
        });

        // The dialog opens before the request is queued, so it is already showing when either
        // callback closes it.
        DialogHelper.showProgressDialog(getActivity(),"验证中,请稍后...");
        requestQueue.add(simpleRequest);
    }

    /**
     * Loads the seller profile as a LoginRes and stores it through UserInfoCache.setUserInfoModel.
     * A failure is only logged and leaves the cached values as they were.
     */
    private void getsellerInfo(){
        Map<String ,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));
        // Calls getActivity() directly, so this must run while attached, as it does from
        // onViewCreated.
        RequestQueue requestQueue = HttpUtils.getRequestQueue(getActivity().getApplicationContext());
        ContentRequest<LoginRes> contentRequest =
                new ContentRequest<>(API.GET_USERINFO, map, LoginRes.class,
                        new Response.Listener<LoginRes>() {
                            @Override
                            public void onResponse(LoginRes info) {
                                //请求成功，保存数据信息
                                UserInfoCache.setUserInfoModel(info);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                volleyError.printStackTrace();
                            }
                        });
        requestQueue.add(contentRequest);
    }
}
