/*
 * Shows a pageable list of cargo records fetched over HTTP for the code passed in the launching
 * intent, filtered by the destination typed into the search box. onCreate wires the views and
 * requests the first page. loadData builds a GET URL from the page index, code and search text,
 * and queues it on a Volley queue tagged with the activity; on success it appends the parsed
 * records to the list the adapter was built on. reloadData and the pull-down gesture restart at
 * page one, while pull-up asks for the next page.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.CargoSourceHall;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DistrabutionCargoActivity extends BaseUi {
    private Button btn_back;
    private Button btn_search;
    private EditText et_search;
    private PullToRefreshListView m_listView;
    private List<CargoSourceHall> m_modelList;
    private RequestQueue mQueue;
    private DistributeStationDetailActivity.CargoInfoAdapter m_adapter;
    /**
     * Set from the "code" intent extra and may be null if the extra is absent, which loadData
     * turns into an empty query value.
     */
    private String m_code = "";
    /**
     * One-based page to request next; it advances only after a reply that yields at least one
     * record, so an empty page is asked for again on the next pull-up.
     */
    private int m_pageIndex = 1;
    private int m_pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distrabution_cargo_activity);
        mQueue = Volley.newRequestQueue(DistrabutionCargoActivity.this);

        m_code = getIntent().getStringExtra("code");

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_search = (Button) findViewById(R.id.btn_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.clearFocus();
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {

            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistrabutionCargoActivity.this.reloadData();
            }
        });
        m_modelList = new ArrayList<>();
        m_listView = (PullToRefreshListView) findViewById(R.id.listView);
        // The adapter gets the same list instance that replies append to and reloads clear, so
        // each change is followed by notifyDataSetChanged.
        m_adapter = new DistributeStationDetailActivity.CargoInfoAdapter(this, m_modelList);
        m_listView.setAdapter(m_adapter);
        // Only the pull-up end labels are set here; the pull-down labels keep the library
        // defaults.
        ILoadingLayout endLabels = m_listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");// 刚下拉时，显示的提示
        endLabels.setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        // BOTH enables pull-down for a fresh first page and pull-up for the following page.
        m_listView.setMode(PullToRefreshBase.Mode.BOTH);
        m_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                DistrabutionCargoActivity.this.reloadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                DistrabutionCargoActivity.this.loadData();
            }
        });
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Either response callback of the first request hides this spinner.
        UiUtil.showProgressBar(DistrabutionCargoActivity.this, "数据加载中...");
        loadData();
    }

    private void reloadData() {
        // Cancelling requests tagged with this activity first keeps a late reply for an old page
        // from being appended after the list is cleared.
        mQueue.cancelAll(this);
        m_pageIndex = 1;
        m_modelList.clear();
        loadData();
        m_adapter.notifyDataSetChanged();
    }

    private void loadData() {
        // The search text is read on each request, so a pull-up uses the current box contents
        // rather than the text of the last reload.
        String destination = et_search.getText().toString();
        try {
            // Every Java platform supports UTF-8, so the catch is not expected to run; if it did,
            // the raw text would be sent.
            destination = URLEncoder.encode(destination, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String pageSize = "?pageSize=" + m_pageSize;
        String pageIndex = "&page=" + m_pageIndex;
        String search = "&destination=" + destination;
        String code = m_code == null ? "" : m_code;
        // For example, page size 10, page 1, code "A1" and search text "abc" give the query
        // ?pageSize=10&page=1&code=A1&destination=abc.
        String url = "http://m.cargo-service.example/bori/shipment/site/shipmentCargoLarge/pager" + pageSize + pageIndex + "&code=" + code + search;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is read as a JSON object whose "list" member holds an array of
                // records; a missing member or unparsable body leaves list null and nothing is
                // added.
                if(!StringUtil.isEmpty(response)) {
                    String list = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        list = jsonObject.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(!StringUtil.isEmpty(list)) {
                        List<CargoSourceHall> items = JSON.parseArray(list, CargoSourceHall.class);
                        if (items != null && !items.isEmpty()) {
                            m_pageIndex++;
                            m_modelList.addAll(items);
                            m_adapter.notifyDataSetChanged();
                        }
                    }
                }
                // These run whether or not records were added, so the pull gesture leaves its
                // refreshing state after every successful reply.
                m_listView.onRefreshComplete();
                UiUtil.hideProgressBar();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure changes neither the list nor the page index, so the next pull requests
                // the same page again.
                m_listView.onRefreshComplete();
                UiUtil.hideProgressBar();
            }
        });
        // no timeout and no retries
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
        // The tag lets reloadData and onDestroy remove this request with cancelAll(this).
        strReq.setTag(this);
        mQueue.add(strReq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data and has request code 5566 restarts the list from page
        // one.
        if (data != null && requestCode == 5566) {
            m_pageIndex = 1;
            m_modelList.clear();
            loadData();
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag before stopping the queue stops pending replies from reaching the
        // views of a destroyed activity.
        mQueue.cancelAll(this);
        mQueue.stop();
        super.onDestroy();
    }
}
