/*
 * Shows one list of proxy orders that pages in ten at a time, with swipe-to-refresh and a footer
 * row that reports loading, the end of the list or a failure. onCreateView binds the views, and
 * initView builds the adapter, the load-more wrapper and the footer, then fires the first request.
 * initEvent then wires refresh and load-more to requestData. Every request's subscriber writes
 * into shared state: it clears the list when FIRST is set, appends rows, updates mCurrentCounter
 * and turns LOAD off on failure. Pending requests are cancelled when the view is destroyed.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.adapters.FinishAdapter;
import com.mellevel.develop.mellevel.netrequest.ProxyLoader;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProxyTodayFragment extends Fragment{

    @BindView(R.id.recyclerview_proxy)
    RecyclerView rv_proxy;
    @BindView(R.id.fresh_proxy)
    SwipeRefreshLayout swipe_proxy;

    /**
     * 1-based page sent with each request; refresh resets it to 1, and load-more raises it only
     * when every loaded page was full.
     */
    private int page = 1;
    private boolean LOAD = true;
    private ProgressBar loading_pb;
    private TextView loadingStatu;
    /**
     * List size after the last successful page; compared with page * PAGE_COUNT to judge whether
     * another page can exist.
     */
    private int mCurrentCounter;
    private int PAGE_COUNT = 10;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * When true, the next request's onStart empties the list first and sets this back to false, so
     * later pages append instead.
     */
    private Boolean FIRST=true;

    private ProxyLoader proxyLoader;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private List<OrderList.DataBean> dataBeanList = new ArrayList<>();
    private FinishAdapter adapter;
    private String user_id;
    private String user_token;
    private View containerview;
    private String role_id;

    public static ProxyTodayFragment newInstance(){
        return new ProxyTodayFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.layout_fragment_proxytoday, container, false);

        AutoUtils.auto(containerview);
        // Binding has to come first because initView and initEvent read rv_proxy and swipe_proxy.
        ButterKnife.bind(this,containerview);
        initView();
        // Runs after initView because it registers on mLoadMoreWrapper, which initView creates;
        // the other order would fail on a null wrapper.
        initEvent();
        return containerview;
    }

    private void initEvent() {
        swipe_proxy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_proxy.setRefreshing(true);
                // Back to page 1 with a zero count, and FIRST makes onStart empty the list before
                // the reply arrives.
                page=1;
                LOAD=true;
                mCurrentCounter=0;
                FIRST=true;
                requestData();
            }
        });
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // LOAD is false after a failed request, which blocks scrolling from firing more
                // requests until the retry click or a refresh sets it back.
                if(LOAD){
                    // Another page is asked for only when all pages so far were full, e.g. page 1
                    // with 10 rows gives 1 * 10 == 10, so page 2 is requested.
                    if (page * PAGE_COUNT == mCurrentCounter) {
                        //记录当前页数，为下次加载做准备
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        page++;
                        requestData();
                    }else if (mCurrentCounter * page > mCurrentCounter){
                        Log.i("TAG", "onLoadMoreRequested: page:"+page+"count---"+mCurrentCounter);
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("没有了");
                    }
                }

            }
        });
    }

    private void initView() {
        proxyLoader = new ProxyLoader();
        // Stored values, or null when nothing is saved; they are passed to every request as read
        // here.
        user_id = SPUtil.getString(getActivity(),"user_id",null);
        user_token = SPUtil.getString(getActivity(),"user_token",null);
        role_id = SPUtil.getString(getActivity(),"role_id",null);
        rv_proxy.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FinishAdapter(getActivity(),R.layout.shoes_order_item,dataBeanList);
        // The wrapper, not the adapter, is set on the list and notified, so it can add the footer
        // row after the order rows.
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        // Inflated against the root view for its layout params but not attached; the wrapper shows
        // it as the load-more row.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview,(ViewGroup)containerview, false);
        loading_pb = footer.findViewById(R.id.proressbar_loading);
        loading_pb.setVisibility(View.INVISIBLE);
        loadingStatu = footer.findViewById(R.id.tv_nomore);
        mLoadMoreWrapper.setLoadMoreView(footer);
        rv_proxy.setAdapter(mLoadMoreWrapper);
        // First load starts here, with FIRST true and page 1, before initEvent adds the listeners.
        requestData();
    }

    private void requestData() {
        // Only page changes between calls; the other arguments are the same on each request.
        Subscription subscribe = proxyLoader.proxyList(user_id, user_token, "5", "1", "", String.valueOf(page))
                .subscribe(new Subscriber<OrderList>() {
                    private Dialog dialog;
                    @Override
                    public void onStart() {
                        super.onStart();

                        // Only the first request after creation or a refresh resets the list and
                        // footer; load-more and retry requests skip this and append.
                        if (FIRST) {
                            swipe_proxy.setRefreshing(true);
                            loadingStatu.setVisibility(View.INVISIBLE);
                            dataBeanList.clear();
                            mLoadMoreWrapper.notifyDataSetChanged();
                            FIRST = false;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Paging stays off until the user taps the failure text or refreshes; the
                        // retry requests the same page again because page was not rolled back.
                        LOAD = false;
                        swipe_proxy.setRefreshing(false);
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("加载失败，点击重新加载");
                        loadingStatu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LOAD = true;
                                loading_pb.setVisibility(View.VISIBLE);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                requestData();
                            }
                        });
                    }

                    @Override
                    public void onNext(OrderList orderList) {
                        // A code other than "0" appends nothing, stops the spinners and shows the
                        // server's message.
                        if (orderList.getCode().equals("0")) {
                            // Rows are appended, which is why refresh relies on onStart to clear
                            // the list first.
                            dataBeanList.addAll(orderList.getData());
                            mLoadMoreWrapper.notifyDataSetChanged();
                            // A page has come, so a tap on the footer no longer asks for it again.
                            loadingStatu.setOnClickListener(null);
                            mCurrentCounter = dataBeanList.size();
                            // Fewer than ten rows means no further page, e.g. 7 rows on page 1
                            // show the end text at once.
                            if (orderList.getData().size() < PAGE_COUNT) {
                                loading_pb.setVisibility(View.INVISIBLE);
                                loadingStatu.setVisibility(View.VISIBLE);
                                loadingStatu.setText("没有了");
                            }
                            swipe_proxy.setRefreshing(false);
                        } else {
                            swipe_proxy.setRefreshing(false);
                            loading_pb.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Kept so onDestroyView can cancel it before its callbacks touch views that are gone.
        compositeSubscription.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels the pending requests but leaves the composite usable, so a view created
        // again can add new ones.
        compositeSubscription.clear();
    }
}
