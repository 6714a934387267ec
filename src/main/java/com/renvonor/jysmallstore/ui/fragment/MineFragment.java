/*
 * Shows the account screen: the cached store name plus five rows, each opening another screen or
 * the phone dialer. initView binds every row to one shared click listener that dispatches on view
 * id. The hotline row reads its number from a string resource and hands it to callPhone. Nothing
 * here is loaded from the network.
 */
package com.renvonor.jysmallstore.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.ui.activity.FeedbackActivity;
import com.renvonor.jysmallstore.ui.activity.NoticeSettingActivity;
import com.renvonor.jysmallstore.ui.activity.UpdatePositionActivity;
import com.renvonor.jysmallstore.ui.activity.UserInfoActivity;
import com.renvonor.jysmallstore.util.StringUtils;

public class MineFragment extends Fragment {

    /**
     * Plain factory; no arguments are put in a Bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        TextView accountTv = view.findViewById(R.id.mine_account_tv);
        // The store name is read from the cache only when the view is built.
        accountTv.setText(UserInfoCache.getStoreName());

       RelativeLayout accountLy = view.findViewById(R.id.mine_account_ly);
       accountLy.setOnClickListener(onClickListener);

        RelativeLayout hotlineLy = view.findViewById(R.id.mine_hotline_ly);
        hotlineLy.setOnClickListener(onClickListener);

        RelativeLayout noticeLy = view.findViewById(R.id.mine_notice_ly);
        noticeLy.setOnClickListener(onClickListener);

        RelativeLayout feedbackLy = view.findViewById(R.id.mine_feedback_ly);
        feedbackLy.setOnClickListener(onClickListener);

        RelativeLayout positionLy = view.findViewById(R.id.mine_position_ly);
        positionLy.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all five rows; a click from any id not listed here does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if(viewId == R.id.mine_account_ly){
                //个人信息
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);

            }else if(viewId == R.id.mine_hotline_ly){
                //呼叫热线
                String phoneNum = getString(R.string.mine_hotline_num);
                callPhone(phoneNum);

            }else if(viewId == R.id.mine_notice_ly){
                //通知设置
                Intent intent = new Intent(getActivity(), NoticeSettingActivity.class);
                startActivity(intent);

            }else if(viewId == R.id.mine_feedback_ly){
                //意见反馈
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);

            }else if(viewId == R.id.mine_position_ly){
                //位置更新
                Intent intent = new Intent(getActivity(), UpdatePositionActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * 拨打电话
     * @param phoneNum 拨打的电话号码
     */
    private void callPhone(String phoneNum){
        // ACTION_DIAL opens the dialer with the number filled in, so the user still places the
        // call and no call permission is needed. An empty number does nothing.
        if(!StringUtils.isEmpty(phoneNum)){
            Uri uri = Uri.parse("tel:"+phoneNum);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            // NEW_TASK starts the dialer in its own task instead of on this app's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
