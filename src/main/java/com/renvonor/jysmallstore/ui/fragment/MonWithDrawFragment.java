/*
 * Withdrawal screen: the user picks one of the seller's bank cards and enters a yuanbao amount,
 * which is checked locally and then posted to the withdraw API. onViewCreated wires the views,
 * takes the shared request queue and starts loading the bank cards into bankCardList. The card
 * picker reads that list, and its listener sets selectBankCard, which onSubmit requires. While the
 * user types, a text watcher shows the amount as money. A successful withdrawal updates the cached
 * balance, disables the submit button and tells the hosting MoneyManagerActivity to refresh its
 * withdraw history.
 */
package com.renvonor.jysmallstore.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.adapter.BankCardSelectAdapter;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.model.BankCard;
import com.renvonor.jysmallstore.request.ContentRequest;
import com.renvonor.jysmallstore.request.ListRequest;
import com.renvonor.jysmallstore.response.WithdrawRes;
import com.renvonor.jysmallstore.ui.activity.MoneyManagerActivity;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.util.StringUtils;
import com.renvonor.jysmallstore.util.YuanBaoUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;
import tso.farrywen.sdk.dialog.SingleSelectListener;

public class MonWithDrawFragment extends Fragment {

    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    private MoneyManagerActivity parentActivity;

    /**
     * Stays null until the bank list request answers, and also if that request fails.
     */
    private List<BankCard> bankCardList;

    private TextView cardNumTv;
    private TextView nameTv;
    private TextView tMoneyTv;
    private EditText tYuanbaoEt;
    private Button submitBt;

    /**
     * Set only by singleSelectListener; onSubmit treats null or an id of 0 as no card chosen.
     */
    private BankCard selectBankCard;

    private RequestQueue requestQueue;

    public static MonWithDrawFragment newInstance(){
        return new MonWithDrawFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentActivity = (MoneyManagerActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mon_with_draw,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Must come before getBankCards, which adds its request to this queue.
        requestQueue = HttpUtils.getRequestQueue(getActivity().getApplicationContext());
        getBankCards();
    }

    private void initView(View view) {

        submitBt = view.findViewById(R.id.mon_withdraw_submit);
        submitBt.setOnClickListener(onClickListener);
        cardNumTv = view.findViewById(R.id.monwithdraw_cardnum);
        cardNumTv.setOnClickListener(onClickListener);
        tMoneyTv = view.findViewById(R.id.monwithdraw_tmoney);
        nameTv = view.findViewById(R.id.monwithdraw_name);
        tYuanbaoEt = view.findViewById(R.id.monwithdraw_tyuanbao);
        tYuanbaoEt.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by the submit button and the card-number text, which initView registers; it routes by
     * view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.mon_withdraw_submit){
                onSubmit();
            }
            else if(id == R.id.monwithdraw_cardnum){
                onSelectBankCard();
            }
        }
    };

    private void onSelectBankCard(){
        // Covers both a list that has not loaded or failed to load (null) and a seller with no
        // cards.
        if(bankCardList == null || bankCardList.size() == 0){
            DialogHelper.shortToast(getActivity(),"银行卡信息获取失败");
            return;
        }
        DialogHelper.showSingleChoiceDialog(getFragmentManager(),
                new BankCardSelectAdapter(getActivity(),bankCardList),singleSelectListener);
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty input, the
     * withdrawLimit rule, balance, then card. Only when all pass is the request built.
     */
    private void onSubmit(){

        String yuanbao = tYuanbaoEt.getText().toString();

        if(StringUtils.isEmpty(yuanbao)){
            DialogHelper.shortToast(getActivity(),"输入金元宝数量");
            return;
        }

        if(!YuanBaoUtils.withdrawLimit(yuanbao)){
            DialogHelper.shortToast(getActivity(),"元宝1000起提,提取元宝必须是20的整数倍");
            return;
        }

        // canUseBalance returns false for input it cannot parse, so such text is refused here.
        if(!canUseBalance(yuanbao,UserInfoCache.getUserBalance())){
            DialogHelper.shortToast(getActivity(),"可用元宝不足");
            return;
        }

        if(selectBankCard == null || selectBankCard.getId() == 0){
            DialogHelper.shortToast(getActivity(),"请选择银行卡号");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));
        map.put("bankId",String.valueOf(selectBankCard.getId()));
        map.put("money",yuanbao);

        // The answer may come after the fragment has left its activity, so the toasts use the
        // application context taken now.
        final Context appContext = getActivity().getApplicationContext();
        ContentRequest<WithdrawRes> contentRequest = new ContentRequest<WithdrawRes>(API.WITHDRAW,
                map, WithdrawRes.class,
                new Response.Listener<WithdrawRes>() {
                    @Override
                    public void onResponse(WithdrawRes withdrawRes) {
                        DialogHelper.closeProgressDialog();
                        // The balance returned by the server replaces the cached one, so the next
                        // canUseBalance check uses it.
                        UserInfoCache.setUserBalance(withdrawRes.getBalance());
                        DialogHelper.shortToast(appContext,"申请成功");
                        // After success the button stays disabled; nothing in this class enables
                        // it again.
                        submitBt.setEnabled(false);
                        setRefreshWithdraw();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        DialogHelper.closeProgressDialog();
                        DialogHelper.shortToast(appContext,volleyError.getMessage());
                        volleyError.printStackTrace();
                    }
                });
        // The progress dialog is shown before the request is queued, and both listeners close it.
        DialogHelper.showProgressDialog(getActivity(),"提交中,请稍后...");
        requestQueue.add(contentRequest);

    }

    /**
     * The response only stores the list; the picker reads it when the card number is tapped.
     */
    private void getBankCards(){

        Map<String,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));

        ListRequest<BankCard> listRequest = new ListRequest<BankCard>(API.LIST_BANK,
                map, BankCard.class, new Response.Listener<List<BankCard>>() {
            @Override
            public void onResponse(List<BankCard> bankCards) {
                bankCardList = bankCards;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure bankCardList keeps its previous value, so a first-load failure leaves
                // the picker showing the failure toast.
                volleyError.printStackTrace();
            }
        });

        requestQueue.add(listRequest);

    }

    /**
     * True only when the typed amount is no more than the balance. For example, "1000" against
     * 1000.00 gives compareTo 0 and is allowed, while "1020" gives 1 and is refused. A parse error
     * or a null balance throws, is caught, and yields false.
     */
    private boolean canUseBalance(String balanceStr,BigDecimal balance){

        boolean canUse = false;
        if(!StringUtils.isEmpty(balanceStr)){
            try{
                BigDecimal balanceTemp = new BigDecimal(balanceStr);
                int result = balanceTemp.compareTo(balance);
                canUse = !(result == 1);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        return canUse;
    }

    /**
     * Casts obj to BankCard, so the adapter's items must be BankCard objects.
     */
    SingleSelectListener singleSelectListener = new SingleSelectListener() {
        @Override
        public void onListItemSelected(int pos, Object obj) {
            if(obj != null){
                selectBankCard = (BankCard) obj;
                cardNumTv.setText(selectBankCard.getBankNumber());
                String name = selectBankCard.getRealName();
                // Falls back to the cached real name when the card carries none.
                if(StringUtils.notEmpty(name)){
                    nameTv.setText(name);
                }
                else{
                    nameTv.setText(UserInfoCache.getRealname());
                }
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String str = s.toString();
            // Runs after every edit, including when the field is cleared; the conversion itself is
            // done by YuanBaoUtils.
            tMoneyTv.setText(getString(R.string.rmb_symbol) + YuanBaoUtils.strYuanbaoToMoney(str));

        }
    };

    private void setRefreshWithdraw(){
        if(parentActivity != null){
            // The flag tells MoneyManagerActivity that the withdraw history needs reloading.
            parentActivity.setNeedToRefreshWithdrawHis(true);
        }
    }

}
