/*
 * Shows one paged list of orders for the type given at creation, with pull-to-refresh and a
 * load-more footer. onCreateView inflates and binds the layout, and initView reads the stored user
 * values. initView also wraps CareAdapter over careList in a LoadMoreWrapper whose footer is a
 * progress bar plus status text. initEvent wires refresh and load-more, then requestData fetches
 * the current page. The subscriber appends each successful page to careList, clearing it first
 * when FIRST is set, and records the total in mCurrentCounter. The listeners and the subscriber
 * share page, FIRST and LOAD, and onDestroy clears the subscriptions gathered in
 * compositeSubscription.
 */
package com.mellevel.develop.mellevel.house.fragment;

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
import com.mellevel.develop.mellevel.house.adapters.CareAdapter;
import com.mellevel.develop.mellevel.house.model.GrabOrders;
import com.mellevel.develop.mellevel.netrequest.HouseLoader;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FixFragment extends Fragment {

    @BindView(R.id.recyclerview_data)
    RecyclerView rv_data;
    @BindView(R.id.freshData)
    SwipeRefreshLayout fresh;
    private View containerview;
    private HouseLoader houseLoader;
    private String user_id;
    private String user_token;
    private String role_id;
    private String school_id;
    /**
     * Page number sent with the next request; it is reset to 1 on refresh and incremented only by
     * load-more.
     */
    private int page = 1;
    /**
     * This instance's type, read from the arguments in onCreate.
     */
    private String TYPE;
    private TextView loadingStatu;
    private ProgressBar loading_pb;
    private LoadMoreWrapper mLoadMoreWrapper;
    private CareAdapter adapter;
    /**
     * Item count after the latest successful page; load-more compares it with page * PAGE_COUNT.
     */
    private int mCurrentCounter;
    /**
     * Collects every request's subscription so onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription compositeSubscription=new CompositeSubscription();
    /**
     * Cleared after a failed request, which stops load-more until the footer is tapped to retry
     * or the list is refreshed.
     */
    private boolean LOAD=true;
    /**
     * Rows expected in a full page; load-more asks for the next page only while the total equals
     * page * PAGE_COUNT.
     */
    private int PAGE_COUNT=10;
    /**
     * Set whenever page 1 is requested, so the next successful reply replaces careList instead of
     * appending to it.
     */
    private boolean FIRST=true;
    /**
     * CareAdapter is built over this same list, so it is changed in place with clear and addAll,
     * never reassigned.
     */
    private List<GrabOrders.DataBean> careList=new ArrayList<>();
    /**
     * The type is stored in the fragment's arguments.
     */
    public static FixFragment newInstance(String type) {

        FixFragment fragment = new FixFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set through newInstance; without them getArguments() returns null and
        // this line throws.
        TYPE=getArguments().getString("type");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.loaddata, container, false);
        AutoUtils.auto(containerview);
        // Binding assigns fresh and rv_data, which initView uses immediately, so it must come
        // first.
        ButterKnife.bind(this, containerview);
        // initEvent uses mLoadMoreWrapper, and requestData needs houseLoader and the user values,
        // all of which initView sets up.
        initView();
        initEvent();
        requestData();
        return containerview;
    }

    private void initEvent() {
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh.setRefreshing(true);
                // Starts over from page 1, re-enables load-more after a failure, and marks the
                // reply as replacing the list.
                page = 1;
                LOAD=true;
                FIRST=true;
                requestData();
            }
        });
         mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(LOAD){
                    // Example with PAGE_COUNT 10: after two full pages the total is 20 = 2 * 10,
                    // so page 3 is requested; if page 2 held only 7 rows, 17 differs from 20 and
                    // no request is made.
                    if(page*PAGE_COUNT==mCurrentCounter){
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        page++;
                        requestData();
                    }
                    else if(mCurrentCounter*page>mCurrentCounter) {
                        Log.i("TAG", "onLoadMoreRequested: page:" + page+"count---"+mCurrentCounter);
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("没有了");
                    }
                }
            }
        });
    }

    private void requestData(){
        // No request is sent unless all four stored values are present, and the list and footer
        // are left as they are.
        if(user_id==null || user_token==null || role_id==null ||school_id==null){


        }else {
            // The page number is sent as a string.
            Subscription mainSub=houseLoader.orderList(user_id, user_token, role_id, school_id, TYPE, String.valueOf(page)).subscribe(new Subscriber<GrabOrders>() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onCompleted() {


                }

                @Override
                public void onError(Throwable e) {
                    // Clearing LOAD stops the load-more listener. The footer tap sets it again and
                    // repeats requestData with the same page, which load-more may already have
                    // incremented.
                    LOAD=false;
                    fresh.setRefreshing(false);
                    loading_pb.setVisibility(View.INVISIBLE);
                    loadingStatu.setVisibility(View.VISIBLE);
                    loadingStatu.setText("加载失败，点击重新加载");
                    loadingStatu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LOAD=true;
                            loading_pb.setVisibility(View.VISIBLE);
                            loadingStatu.setVisibility(View.INVISIBLE);
                            requestData();
                        }
                    });
                }

                @Override
                public void onNext(GrabOrders grabOrders) {
                    if (grabOrders != null) {
                        if (grabOrders.getCode().equals("0")) {
                            // On the first successful reply after page 1 is requested, the rows
                            // from earlier pages are dropped before the new page is added.
                            if (FIRST) {
                                fresh.setRefreshing(true);
                                loading_pb.setVisibility(View.INVISIBLE);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                careList.clear();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST=false;
                            }
                            // The adapter sees the new rows because it holds careList itself; the
                            // wrapper is notified just below.
                            careList.addAll(grabOrders.getData());
                            // A successful page removes any retry handler left on the footer by an
                            // earlier failure.
                            loadingStatu.setOnClickListener(null);
                            Log.i("HMP", "onNext: " + careList.size());
                            mLoadMoreWrapper.notifyDataSetChanged();
                            mCurrentCounter = careList.size();
                            // This compares the total across all pages, not this page's size, so
                            // it fires only when everything loaded fits in less than one page,
                            // e.g. 6 rows from page 1.
                            if (careList.size() < PAGE_COUNT) {
                                loading_pb.setVisibility(View.INVISIBLE);
                                loadingStatu.setVisibility(View.VISIBLE);
                                loadingStatu.setText("没有了");
                            }
                            fresh.setRefreshing(false);
                        } else {
                            //当code不为0时，出现错误
                            fresh.setRefreshing(false);
                            loading_pb.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), grabOrders.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //当返回为空的时候，处理逻辑
                        Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            compositeSubscription.add(mainSub);
        }
    }
    private void initView() {
        // The spinner shows for the first load and is cleared by the first reply or error.
        fresh.setRefreshing(true);
        // A view made again starts over from page 1, and its first reply replaces the rows an
        // earlier view loaded.
        page = 1;
        LOAD=true;
        FIRST=true;
        houseLoader=new HouseLoader();
        // A null default means a missing stored value leaves the field null, which blocks every
        // request.
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id = SPUtil.getString(getActivity(), "role_id", null);
        school_id = SPUtil.getString(getActivity(), "school_id", null);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new CareAdapter(getActivity(), R.layout.house_item_care,careList);
        // The wrapper, not CareAdapter, is set on the RecyclerView, so change notifications go
        // through it and it adds the footer row.
        mLoadMoreWrapper=new LoadMoreWrapper<>(adapter);
        // containerview is passed only for layout parameters; the footer is not attached to it,
        // and the wrapper places it instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
        loading_pb = view.findViewById(R.id.proressbar_loading);
        loadingStatu=view.findViewById(R.id.tv_nomore);
        mLoadMoreWrapper.setLoadMoreView(view);
        rv_data.setAdapter(mLoadMoreWrapper);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(compositeSubscription!=null){
            // Unsubscribing stops pending replies from reaching callbacks that update this
            // fragment's views.
            compositeSubscription.clear();
        }
        if(adapter!=null){
            adapter.unsubscribe();
        }
    }
}
