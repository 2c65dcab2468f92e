/*
 * Shows a paged list of shoe entries for the stored user and school that can be pulled to refresh,
 * fetched through BusinessLoader.batchlist one page at a time. initView puts the adapter inside a
 * LoadMoreWrapper with a footer spinner and status text, then starts the first request; initEvent
 * adds the school picker, pull-to-refresh and load-more listeners. Each response appends its page
 * to beanList. The callbacks share paging state through page, mCurrentCounter, LOAD and FIRST, and
 * a refresh resets all four.
 */
package com.mellevel.develop.mellevel.business.fragment;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.activity.ChooseSchoolActivity;
import com.mellevel.develop.mellevel.business.adapters.MainShoesAdapter;
import com.mellevel.develop.mellevel.business.models.ShoesMainModel;
import com.mellevel.develop.mellevel.netrequest.BusinessLoader;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainShoesFragment extends Fragment {
    private LoadMoreWrapper mLoadMoreWrapper;
    //是否加载更多
    private boolean LOAD = true;

    private BusinessLoader businessLoader;
    @BindView(R.id.fresh_mainshoes)
    SwipeRefreshLayout swipe_mainshoes;
    @BindView(R.id.recyclerview_mainshoes)
    RecyclerView rv_mainshoes;
    @BindView(R.id.main_select_school)
    ImageView iv_select;

    private MainShoesAdapter shoesAdapter;
    /**
     * This field is static, so every instance shares it and it holds the value from the latest
     * newInstance call.
     */
    private static String Flag;
    public static MainShoesFragment newInstance(String FLAG) {
        MainShoesFragment fragment = new MainShoesFragment();
        Flag=FLAG;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_mainshoes, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    private ProgressBar loading_pb;
    private TextView loadingStatu;
    /**
     * Holds the number of rows in beanList after the last good page; it is compared with page
     * times PAGE_COUNT to tell a full page from a short one.
     */
    private int mCurrentCounter;

    /**
     * Expected rows per full page; a page with fewer rows is taken as the last one.
     */
    private int PAGE_COUNT = 10;
    /**
     * True for the first load and after a refresh; the next request's onStart clears the list and
     * sets it back to false.
     */
    private Boolean FIRST = true;
    private void initView(View containerview) {
        businessLoader = new BusinessLoader();
        rv_mainshoes.setLayoutManager(new LinearLayoutManager(getActivity()));

        shoesAdapter = new MainShoesAdapter(getActivity(), R.layout.layout_item_shoesbusiness, beanList);
        mLoadMoreWrapper = new LoadMoreWrapper<>(shoesAdapter);
        // The footer is inflated against the fragment's root without being attached to it, and the
        // wrapper shows it as its load-more row.
        View footerview = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
        loading_pb = footerview.findViewById(R.id.proressbar_loading);
        loading_pb.setVisibility(View.INVISIBLE);
        loadingStatu = footerview.findViewById(R.id.tv_nomore);
        mLoadMoreWrapper.setLoadMoreView(footerview);
        rv_mainshoes.setAdapter(mLoadMoreWrapper);
        requestData();
    }

    private List<ShoesMainModel.DataBean> beanList=new ArrayList<>();
    private int page = 1;
    private void requestData() {
        // User id, token and school id come from SPUtil and are null when missing. page is sent as
        // text, so callers must set page before calling.
        businessLoader.batchlist(SPUtil.getString(getActivity(),"user_id",null),SPUtil.getString(getActivity(),"user_token",null),SPUtil.getString(getActivity(),"school_id",null),String.valueOf(page)).subscribe(new Subscriber<ShoesMainModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // This runs on subscription, before any result, so a refresh empties the list on
                // screen before the new rows arrive.
                if (FIRST) {
                    swipe_mainshoes.setRefreshing(true);
                    loadingStatu.setVisibility(View.INVISIBLE);
                    beanList.clear();
                    mLoadMoreWrapper.notifyDataSetChanged();
                    FIRST=false;
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Stops further paging until the user taps the footer to retry the same page or
                // pulls to refresh.
                LOAD=false;
                swipe_mainshoes.setRefreshing(false);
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
            public void onNext(ShoesMainModel shoesMainModel) {
                // Rows are added only when data is present and code is "0"; otherwise the spinners
                // stop and the server's message is shown.
                if (shoesMainModel.getData()!=null&&shoesMainModel.getCode().equals("0")) {
                    beanList.addAll(shoesMainModel.getData());
                    mLoadMoreWrapper.notifyDataSetChanged();
                    // A page has come, so a tap on the footer no longer asks for it again.
                    loadingStatu.setOnClickListener(null);
                    // For example, after full pages one and two this is 20, which equals page
                    // times PAGE_COUNT, so the next load-more goes ahead.
                    mCurrentCounter = beanList.size();
                    // A short page marks the end, so the spinner hides and the no-more text shows.
                    if (shoesMainModel.getData().size() < PAGE_COUNT) {
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("没有了");
                    }

                    swipe_mainshoes.setRefreshing(false);
                } else {
                    swipe_mainshoes.setRefreshing(false);
                    loading_pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), shoesMainModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent() {
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChooseSchoolActivity.class));
            }
        });

        swipe_mainshoes.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page, LOAD, mCurrentCounter and FIRST together makes the next request
                // start over at page one with an empty list.
                swipe_mainshoes.setRefreshing(true);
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
                // LOAD is false after a failed request, so reaching the footer does nothing until
                // the user taps retry or refreshes.
                if (LOAD) {
                    // The next page is fetched only when every page so far was full; for example,
                    // page 1 with 10 rows gives 1*10 == 10, so page becomes 2.
                    if ((page * PAGE_COUNT) == mCurrentCounter) {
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



}
