/*
 * Message list with pull-to-refresh and load-more, paged from the message API and filtered by the
 * notice types enabled in NoticeConfig. The page field is shared: onViewCreated and
 * pull-to-refresh reset it to 1, load-more increments it, and a failed load-more steps it back.
 * Every fetch goes through getData, whose isRefresh flag chooses setRefreshData, which replaces
 * the list, or setData, which appends. The fragment and MsgLvAdapter share one msgModels list, so
 * both methods change it in place and then notify the adapter. A long press opens PopDialog to
 * delete one message or all of them.
 */
package com.renvonor.jysmallstore.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.adapter.MsgLvAdapter;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.config.NoticeConfig;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.constants.MsgType;
import com.renvonor.jysmallstore.model.MsgModel;
import com.renvonor.jysmallstore.request.ListRequest;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.widget.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;
import tso.farrywen.sdk.ptr.PtrClassicFrameLayout;
import tso.farrywen.sdk.ptr.PtrDefaultHandler;
import tso.farrywen.sdk.ptr.PtrFrameLayout;
import tso.farrywen.sdk.ptr.PtrHandler;
import tso.farrywen.sdk.views.loadmore.LoadMoreContainer;
import tso.farrywen.sdk.views.loadmore.LoadMoreHandler;
import tso.farrywen.sdk.views.loadmore.LoadMoreListViewContainer;

public class MsgFragment extends Fragment {

    //msg列表
    private PtrClassicFrameLayout mPtrFrame;
    private ListView listView;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private MsgLvAdapter msgLvAdapter;

    private List<MsgModel> msgModels;

    /**
     * Number of the last page requested, counting from 1.
     */
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_msg,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // The first load goes through the non-refresh path, so results are appended to the empty
        // list and the load-more footer state is set.
        page = 1;
        getData(page,false);
    }

    private void initView(View view){

        initPtr(view);
        listView = view.findViewById(R.id.listview);
        // This same instance is handed to the adapter; later code clears and fills it rather than
        // replacing it.
        msgModels = new ArrayList<>();
        msgLvAdapter = new MsgLvAdapter(getContext(),msgModels);
        listView.setAdapter(msgLvAdapter);
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    private void initPtr(View view){
        mPtrFrame = view.findViewById(R.id.ptr_classlayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setLoadingMinTime(2000);
        mPtrFrame.setPullToRefresh(false);

        mPtrFrame.setPtrHandler(ptrHandler);

        loadMoreListViewContainer = view.findViewById(R.id.load_more_listview_container);
        loadMoreListViewContainer.setAutoLoadMore(false);
        loadMoreListViewContainer.useDefaultFooter();
        loadMoreListViewContainer.setLoadMoreHandler(loadMoreHandler);

    }

    /**
     * ptr handler
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull starts a refresh only when listView can no longer scroll up.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,listView,header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh restarts paging at 1, and its result replaces the list.
            page = 1;
            getData(page,true);
        }
    };

    /**
     * loadmore handler
     */

    LoadMoreHandler loadMoreHandler = new LoadMoreHandler() {
        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            // The page is increased before the request; the error listener undoes this if the
            // request fails.
            page++;
            getData(page,false);
        }
    };


    /**
     *  msg管理
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, final View view, final int pos, long id) {

            // pos travels through the dialog and comes back in onSelect, so a delete hits the row
            // that was pressed.
            new PopDialog(getActivity(),pos,onPopDialogSelectListener).show();

            // Returning false leaves the long click unconsumed.
            return false;
        }
    };

    PopDialog.OnPopDialogSelectListener onPopDialogSelectListener = new PopDialog.OnPopDialogSelectListener() {
        @Override
        public void onSelect(int tag, int pos) {
            // Tag 1 deletes the pressed row and tag 2 clears the whole list.
            if(tag == 1){
                msgLvAdapter.deleteItem(pos);
            }
            else if(tag == 2){
                msgLvAdapter.deleteAll();
                // After a clear-all, the footer is marked as having no more data.
                loadMoreListViewContainer.loadMoreFinish(false,false);
            }
        }
    };

    /**
     * The parameter page shadows the field, so the error listener writes the field through
     * MsgFragment.this.
     */
    private void getData(int page, final boolean isRefresh){

        Map<String,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));
        map.put("types",getMsgType());

        RequestQueue requestQueue = HttpUtils.getRequestQueue(getActivity().getApplicationContext());
        ListRequest<MsgModel> listRequest = new ListRequest<MsgModel>(API.getMessageList(page),
                map, MsgModel.class, new Response.Listener<List<MsgModel>>() {
            @Override
            public void onResponse(List<MsgModel> msgModels) {
                // The flag is captured per request, so each answer goes to replace or append
                // according to the call that made it.
                if(isRefresh){
                    setRefreshData(msgModels);
                }
                else{
                    setData(msgModels);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(isRefresh){
                    // A failed refresh only closes the header, keeping the old list and page 1.
                    mPtrFrame.refreshComplete();
                }
                else{
                    // The failed page is loaded again by the next load-more.
                    MsgFragment.this.page = page - 1;
                    // Passing true for more data keeps load-more available for a retry.
                    loadMoreListViewContainer.loadMoreFinish(false,true);
                }
                // The toasts use the list's context, which stays when the fragment leaves its
                // activity before the answer comes.
                DialogHelper.shortToast(listView.getContext(),volleyError.getMessage());
                volleyError.printStackTrace();
            }
        });

        requestQueue.add(listRequest);
    }

    /**
     * <p>0：财务通知 1：审核 2：平台通知 3：其他通知</p>,多个以逗号分隔
     * */
    private String getMsgType(){
        // Joins the enabled types with commas; for example, finance and platform enabled gives
        // both values followed by a trailing comma. The comma is left off only after the others
        // type, and with nothing enabled the result is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if(NoticeConfig.isFinanceNoticeEnable()){
            stringBuilder.append(MsgType.TYPE_FINANCE).append(",");
        }
        if(NoticeConfig.isReviewNoticeEnable()){
            stringBuilder.append(MsgType.TYPE_REVIEW).append(",");
        }
        if(NoticeConfig.isPlatformNoticeEnable()){
            stringBuilder.append(MsgType.TYPE_PLATFORM).append(",");
        }
        if(NoticeConfig.isOthersNoticeEnable()){
            stringBuilder.append(MsgType.TYPE_OTHERS);
        }
        return stringBuilder.toString();
    }

    private void setRefreshData(List<MsgModel> msgs){
        // An empty refresh result keeps the current list and footer and only closes the header.
        if(msgs.size() > 0){
            msgModels.clear();
            msgModels.addAll(msgs);
            msgLvAdapter.notifyDataSetChanged();
            mPtrFrame.refreshComplete();
            // Whether load-more stays open depends on how many items this page returned.
            loadMoreListViewContainer.loadMoreFinish(false,isHasMoreData(msgs.size()));
        }
        else{
            mPtrFrame.refreshComplete();
        }
    }

    private void setData(List<MsgModel> msgs){
        if(msgs.size() > 0){
            msgModels.addAll(msgs);
            msgLvAdapter.notifyDataSetChanged();
            loadMoreListViewContainer.loadMoreFinish(false,isHasMoreData(msgs.size()));
        }
        else{
            // An empty first page shows a no-data toast, while an empty later page only closes
            // load-more.
            if(page == 1){
                DialogHelper.shortToast(listView.getContext(),"暂无数据");
            }
            loadMoreListViewContainer.loadMoreFinish(false,false);
        }
    }

    private boolean isHasMoreData(int dataLenght){
        // More data is reported only while page is at most 5 and the page returned at least
        // DEFAULT_ITEM_NUM items. A full page 5 returns true, so page 6 is fetched; a full page 6
        // returns false, so at most six pages load. A short page ends loading at once.
        return page <= 5 && dataLenght >= API.DEFAULT_ITEM_NUM;
    }


}
