/*
 * Shows a pull-to-refresh, paged list of unfinished orders in a RecyclerView whose footer reports
 * loading, failure and the end of the list. newInstance stores the query values in arguments and
 * onCreate reads them. onCreateView binds the views, builds the adapter chosen by IDENTITY,
 * attaches the listeners and requests page 1. requestData picks one of four loaders by FLAG, and
 * every Subscriber appends its page to dataBeanList, the one list the adapter wraps. The fields
 * FIRST, LOAD, page and mCurrentCounter tie refresh, load-more and retry together, and onDestroy
 * clears the compositeSubscription that holds every request.
 */
package com.mellevel.develop.mellevel.common.fragment;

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
import com.mellevel.develop.mellevel.netrequest.BusinessLoader;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.netrequest.HouseLoader;
import com.mellevel.develop.mellevel.netrequest.ProxyLoader;
import com.mellevel.develop.mellevel.user.adapters.UserFinishAdapter;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

//未完成订单列表

public class NotFinishedFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initView uses it as the parent when inflating the
     * footer.
     */
    private View containerview;
    /**
     * Only one of adapter and uadapter is created for a view, chosen in initView by IDENTITY, and
     * both render dataBeanList.
     */
    private FinishAdapter adapter;
    private UserFinishAdapter uadapter;
    /**
     * Set by the ViewBinder during ButterKnife.bind, which is why the field is package-private.
     */
    @BindView(R.id.swipe_notfinish)
    SwipeRefreshLayout fresh_notfinish;
    @BindView(R.id.recyclerview_notfinished)
    RecyclerView rv_notfinish;

    /**
     * All four loaders are made again in each onCreateView, and requestData uses only the one that
     * matches FLAG.
     */
    private CommonLoader commonLoader;
    private HouseLoader houseLoader;
    private ProxyLoader proxyLoader;
    private BusinessLoader businessLoader;

    /**
     * The adapter gets this same list object, so it is cleared and appended in place and never
     * replaced; mLoadMoreWrapper must be notified after each change.
     */
    private List<OrderList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Copied from the arguments in onCreate and sent unchanged with each request; School_id is
     * sent only by the default branch of requestData.
     */
    private String School_id;
    private String TIME;
    private String TYPE;
    /**
     * The page number sent with each request, starting at 1. onLoadMoreRequested raises it by one,
     * and refresh and onCreateView set it back to 1. A failed request leaves it unchanged, so a
     * retry asks for the same page.
     */
    private int page = 1;
    /**
     * Holds every request's subscription so that onDestroy can unsubscribe them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String role_id;
    private String user_id;
    private String user_token;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Cleared by onError so load-more stops paging after a failure; the retry click in the footer
     * and a refresh set it back to true.
     */
    private boolean LOAD = true;
    /**
     * Row count of dataBeanList after the last successful page. Load-more compares it with page *
     * PAGE_COUNT, and refresh resets it to 0.
     */
    private int mCurrentCounter;
    /**
     * Page size the client expects: a response with fewer rows than this marks the end of the
     * list.
     */
    private int PAGE_COUNT = 10;
    /**
     * Footer views created in initView. Every subscriber callback uses them, so initView must run
     * before requestData.
     */
    private ProgressBar loading_pb;
    private TextView loadingStatu;
    /**
     * When true, the next request's onStart clears the list and shows the refresh spinner, then
     * sets it false so that later pages append.
     */
    private Boolean FIRST = true;
    private String FLAG;//决定用哪个接口请求订单
    private String IDENTITY;  //决定列表使用的adapter和布局


    /**
     * Arguments are kept in the fragment's arguments, so each instance requests and renders its
     * own values, also when the system recreates it.
     */
    public static NotFinishedFragment newInstance(String school_id, String time, String type, String flag, String identity) {
        NotFinishedFragment fragment = new NotFinishedFragment();
        Bundle args = new Bundle();
        args.putString("school_id", school_id);
        args.putString("time", time);
        args.putString("type", type);
        args.putString("flag", flag);
        args.putString("identity", identity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built without newInstance, and these
        // reads then throw.
        School_id = getArguments().getString("school_id");
        TIME = getArguments().getString("time");
        TYPE = getArguments().getString("type");
        FLAG = getArguments().getString("flag");
        IDENTITY = getArguments().getString("identity");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.notfinished_fragment, container, false);
        AutoUtils.auto(containerview);
        // Must run before initView, which calls rv_notfinish right away.
        ButterKnife.bind(this, containerview);
        commonLoader = new CommonLoader();
        houseLoader = new HouseLoader();
        proxyLoader = new ProxyLoader();
        businessLoader = new BusinessLoader();
        // Credentials and role come from shared preferences with a default of null and are passed
        // to the loaders unchanged.
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id = SPUtil.getString(getActivity(), "role_id", null);
        // initView creates mLoadMoreWrapper and the footer views, which initEvent and the
        // subscribers use, so it has to run first.
        initView();//初始化上拉加载的布局
        initEvent();//下拉刷新的监听
        // A view made again for an instance that kept its list starts over from page 1.
        page = 1;
        // Setting FIRST makes the request below clear any rows that dataBeanList kept from an
        // earlier view before page 1 arrives.
        FIRST = true;
        requestData();
        return containerview;
    }


    /**
     * Requests the current page from the loader chosen by FLAG. "0", "2" and "8" each have their
     * own loader, and any other value uses commonLoader. All four subscribers handle the response
     * the same way; only the request arguments and the log lines differ.
     */
    private void requestData() {
        // FLAG must be set through newInstance, otherwise this throws a NullPointerException.
        if (FLAG.equals("0")) {
            Subscription subscribe = houseLoader.houseList(user_id, user_token, "5", TIME, TYPE, String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_notfinish.setRefreshing(true);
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
                            LOAD = false;

                            fresh_notfinish.setRefreshing(false);
                            loading_pb.setVisibility(View.INVISIBLE);
                            loadingStatu.setVisibility(View.VISIBLE);
                            loadingStatu.setText("加载失败，点击重新加载");
                            // The footer text becomes a retry button. Its listener calls
                            // requestData again with the unchanged page, so the failed page is
                            // fetched once more and appended if it succeeds.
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
                            // Results whose code is not "0" stop the spinners and show the
                            // server's msg.
                            if (orderList.getCode().equals("0")) {
                                // Example: page 1 returns 10 rows, so mCurrentCounter becomes 10
                                // and the footer keeps its spinner. Page 2 then returns 4 rows,
                                // giving 14, and the footer shows the no-more text because 4 < 10.
                                dataBeanList.addAll(orderList.getData());
                                // Removing the listener stops the footer from acting as a retry
                                // button once a page has loaded.
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_notfinish.setRefreshing(false);
                            } else {
                                fresh_notfinish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // Load-more and retry requests go into the same container, so onDestroy reaches all of
            // them.
            compositeSubscription.add(subscribe);
        } else if (FLAG.equals("2")) {
            // Same handling as the "0" branch; only the loader call differs.
            Subscription subscribe = proxyLoader.proxyList(user_id, user_token, "5", TIME, TYPE, String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_notfinish.setRefreshing(true);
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
                            LOAD = false;
                            fresh_notfinish.setRefreshing(false);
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
                            if (orderList.getCode().equals("0")) {
                                dataBeanList.addAll(orderList.getData());
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_notfinish.setRefreshing(false);
                            } else {
                                fresh_notfinish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            compositeSubscription.add(subscribe);
        } else if (FLAG.equals("8")) {
            // This branch reads school_id from preferences instead of School_id.
            Subscription subscribe = businessLoader.detailList(user_id, user_token, TYPE, "4", SPUtil.getString(getActivity(), "school_id", null), String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_notfinish.setRefreshing(true);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                dataBeanList.clear();
                                // Every branch tells the adapter right after clearing, so the old
                                // rows disappear before the response arrives.
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST = false;
                            }
                        }

                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("ERROR", "onError: " + e.getMessage());
                            LOAD = false;
                            fresh_notfinish.setRefreshing(false);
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
                            if (orderList.getCode().equals("0")) {
                                dataBeanList.addAll(orderList.getData());
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_notfinish.setRefreshing(false);
                            } else {
                                fresh_notfinish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
            compositeSubscription.add(subscribe);
        } else {
            // Only this branch sends role_id and School_id with the request.
            Subscription subscribe = commonLoader.myOrders(user_id, user_token, role_id, TYPE, "5", TIME, School_id, String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_notfinish.setRefreshing(true);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                dataBeanList.clear();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST = false;
                            }
                        }

                        @Override
                        public void onCompleted() {

                            // dialog is never assigned, so these checks never dismiss anything.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("BEYOURS", "onError: " + e.getMessage());
                            LOAD = false;
                            fresh_notfinish.setRefreshing(false);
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
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(OrderList orderList) {
                            if (orderList.getCode().equals("0")) {
                                Log.i("BEYOURS", "onError: " + orderList.getData().size());
                                dataBeanList.addAll(orderList.getData());
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_notfinish.setRefreshing(false);
                            } else {
                                fresh_notfinish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
            compositeSubscription.add(subscribe);
        }


    }

    /**
     * Builds the adapter for IDENTITY and FLAG, wraps it in a LoadMoreWrapper and gives it a
     * footer inflated from vl_footerview. IDENTITY "0" uses UserFinishAdapter with
     * user_order_item. "5" or "6" use FinishAdapter with shoes_order_item when FLAG is "0" and
     * with business_order_item otherwise. Any other IDENTITY uses shoes_order_item. Every path
     * sets loading_pb, loadingStatu and mLoadMoreWrapper and starts with the progress bar hidden.
     */
    private void initView() {

        rv_notfinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (IDENTITY.equals("0")) {//用户
            uadapter = new UserFinishAdapter(getActivity(), R.layout.user_order_item, dataBeanList);
            mLoadMoreWrapper = new LoadMoreWrapper(uadapter);
            // Inflated with containerview as parent for its layout params but not attached to it;
            // setLoadMoreView hands it to the wrapper.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
            loading_pb = view.findViewById(R.id.proressbar_loading);
            loading_pb.setVisibility(View.INVISIBLE);
            loadingStatu = view.findViewById(R.id.tv_nomore);
            mLoadMoreWrapper.setLoadMoreView(view);
            rv_notfinish.setAdapter(mLoadMoreWrapper);
        } else if (IDENTITY.equals("5") || IDENTITY.equals("6")) {
            if (FLAG.equals("0")) {
                adapter = new FinishAdapter(getActivity(), R.layout.shoes_order_item, dataBeanList);
                mLoadMoreWrapper = new LoadMoreWrapper(adapter);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
                loading_pb = view.findViewById(R.id.proressbar_loading);
                loading_pb.setVisibility(View.INVISIBLE);
                loadingStatu = view.findViewById(R.id.tv_nomore);
                mLoadMoreWrapper.setLoadMoreView(view);
                rv_notfinish.setAdapter(mLoadMoreWrapper);
            } else {
                adapter = new FinishAdapter(getActivity(), R.layout.business_order_item, dataBeanList);
                mLoadMoreWrapper = new LoadMoreWrapper(adapter);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
                loading_pb = view.findViewById(R.id.proressbar_loading);
                loading_pb.setVisibility(View.INVISIBLE);
                loadingStatu = view.findViewById(R.id.tv_nomore);
                mLoadMoreWrapper.setLoadMoreView(view);
                rv_notfinish.setAdapter(mLoadMoreWrapper);
            }
        } else {
            adapter = new FinishAdapter(getActivity(), R.layout.shoes_order_item, dataBeanList);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
            loading_pb = view.findViewById(R.id.proressbar_loading);
            loading_pb.setVisibility(View.INVISIBLE);
            loadingStatu = view.findViewById(R.id.tv_nomore);
            mLoadMoreWrapper.setLoadMoreView(view);
            rv_notfinish.setAdapter(mLoadMoreWrapper);
        }
    }


    /**
     * Attaches the pull-to-refresh and load-more listeners. It must run after initView because it
     * uses mLoadMoreWrapper.
     */
    private void initEvent() {

        fresh_notfinish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh_notfinish.setRefreshing(true);
                // Refresh resets all paging state. The next request's onStart then clears the list
                // and asks for page 1 again, and load-more works again after a failure.
                page = 1;
                LOAD = true;
                mCurrentCounter = 0;
                FIRST = true;
                requestData();
            }
        });
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While LOAD is false after an error, reaching the footer requests nothing until a
                // retry click or a refresh.
                if (LOAD) {
                    // A full last page means more rows may follow. Page 1 with 10 rows gives 1 *
                    // 10 == 10, so page becomes 2 and is requested. A short page fails this test:
                    // page 2 with 14 rows gives 20 != 14.
                    if (page * PAGE_COUNT == mCurrentCounter) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        page++;
                        requestData();
                    } else if (mCurrentCounter * page > mCurrentCounter) {
                        Log.i("TAG", "onLoadMoreRequested: page:" + page + "count---" + mCurrentCounter);
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("没有了");

                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes requests still running when the fragment is destroyed, so their callbacks
        // no longer run.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
