/*
 * Lists the evaluations of one logistics company page by page in a pull-to-refresh list. loadData
 * requests page m_pageIndex, of size m_pageSize, for the company code from the intent. It appends
 * the returned "list" entries to m_modelList, which the adapter reads directly, and moves to the
 * next page only when the page came back non-empty. Pulling down, or coming back from the
 * create-evaluation screen, calls reloadData: it cancels in-flight requests tagged with this
 * activity, resets to page 1 and clears the list before fetching again. Pulling up fetches the
 * next page.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.entity.CommentInfo;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情 -> 评价
 */
public class LogisticsEvaluateActivity extends BaseUi {

    private PullToRefreshListView m_listView;
    /**
     * The adapter holds this same list object, so adding or clearing here shows on screen after
     * notifyDataSetChanged.
     */
    private List<CommentInfo> m_modelList;
    private LogisticsEvaluateAdapter m_listAdapter;

    Button btn_back;
    TextView tv_evaluate;

    private RequestQueue mQueue;

    //请求数据分页-每页条数
    private int m_pageSize = 9;
    //下一次请求的页码,每当数据加载完时加1
    private int m_pageIndex = 1;

    private String m_code;

    /**
     * Matched in onActivityResult; the list reloads whatever result code the create screen
     * returns.
     */
    private static final int RequestCode_Evaluate = 5567;
    public static final int RequestTag_Img = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_evaluate_activity);

        mQueue = Volley.newRequestQueue(this);
        m_code = getIntent().getStringExtra("code");

        btn_back =(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_evaluate = (TextView)findViewById(R.id.tv_evaluate);

        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LogisticsEvaluateActivity.this, LogisticsEvaluateCreateActivity.class);
                intent.putExtra("code",m_code);
                // Started for a result so that the list reloads when the create screen closes and
                // any new evaluation appears.
                mActivity.startActivityForResult(intent,RequestCode_Evaluate);
            }
        });
        m_modelList = new ArrayList<>();
        m_listAdapter = new LogisticsEvaluateAdapter(this, m_modelList);

        m_listView = (PullToRefreshListView)findViewById(R.id.listView);
        m_listView.setAdapter(m_listAdapter);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This placeholder replaces the list whenever the adapter reports no rows.
        m_listView.setEmptyView(inflater.inflate(R.layout.empty, null));

        //设置刷新时显示的文本
        ILoadingLayout endLabels = m_listView.getLoadingLayoutProxy(false,true);
        endLabels.setPullLabel("加载更多");
        endLabels.setReleaseLabel("放开以加载");
        endLabels.setRefreshingLabel("正在载入...");

        // BOTH turns on pulling from the top (refresh) and from the bottom (next page).
        m_listView.setMode(PullToRefreshBase.Mode.BOTH);
        m_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        m_listAdapter.notifyDataSetChanged();
        loadData();
    }
    //下拉刷新
    private void reloadData(){
        // Matches the tag that loadData sets, so a late response from before the reset cannot be
        // appended after the list is cleared.
        mQueue.cancelAll(this);
        m_pageIndex = 1;
        m_modelList.clear();
        loadData();
        // Empties the visible list straight away; the first page arrives later through the
        // response callback.
        m_listAdapter.notifyDataSetChanged();
    }
    private void loadData(){
        UiUtil.showProgressBar(this,"数据加载中...");
        String sub_url_pageSize = "?pageSize=" + m_pageSize;
        String sub_url_pageIndex = "&page=" + m_pageIndex;
        String sub_url_receiveCode = "&receiveCode=" + m_code;
        String url = "http://m.freight-app.example/bori/logistics/site/commentMessage/pager" + sub_url_pageSize + sub_url_pageIndex + sub_url_receiveCode;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!StringUtil.isEmpty(response)) {
                            String strList = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                strList = jsonObject.getString("list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!StringUtil.isEmpty(strList)) {
                                List<CommentInfo> dataList = JSON.parseArray(strList, CommentInfo.class);
                                // An empty or missing page leaves both the list and the page
                                // number unchanged.
                                if(dataList != null && dataList.isEmpty() == false){
                                    m_pageIndex ++;
                                    m_modelList.addAll(dataList);
                                    m_listAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Called on every outcome, including an empty body or a parse failure, so
                        // the pull animation always ends.
                        m_listView.onRefreshComplete();
                        UiUtil.hideProgressBar();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        m_listView.onRefreshComplete();
                        UiUtil.hideProgressBar();
                    }
                });
        // Tagging with the activity is what lets reloadData cancel this request.
        stringRequest.setTag(this);
        this.mQueue.add(stringRequest);
    }
    @Override
    protected void onDestroy() {
        mQueue.stop();
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RequestCode_Evaluate){
            reloadData();
        }
    }
    public static class LogisticsEvaluateAdapter extends BaseAdapter {
        private LayoutInflater m_inflater;
        private List<CommentInfo> m_modelList;

        public LogisticsEvaluateAdapter(Context context, List<CommentInfo> logisticsList){
            m_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_modelList = logisticsList;
        }
        @Override
        public int getCount() { return m_modelList.size();}
        @Override
        public Object getItem(int position) {        return m_modelList.get(position);}
        @Override
        public long getItemId(int position) {        return position;}
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and a new ViewHolder and ignores convertView, so no row
            // views are reused.
            convertView = m_inflater.inflate(R.layout.logistics_evaluate_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            CommentInfo model = m_modelList.get(position);
            // The first comma-separated field of remark is parsed as the star rating, so "4,good"
            // gives 4 stars.
            String[] starCount = model.getRemark().split(",");
            if(starCount.length > 0){
                holder.rb_starCount.setRating(Integer.parseInt(starCount[0]));
            }else {
                holder.rb_starCount.setRating(0);
            }
            holder.tv_name.setText(model.getSendName());
            holder.tv_content.setText(model.getContent());
            holder.tv_time.setText(model.getCreateTime());
            return convertView;
        }
        private class ViewHolder {
            public RatingBar rb_starCount;
            public TextView tv_name;
            public TextView tv_content;
            public TextView tv_time;


            public ViewHolder(View _convertView) {
                rb_starCount = (RatingBar)_convertView.findViewById(R.id.rb_starCount);
                tv_name = (TextView)_convertView.findViewById(R.id.tv_name);
                tv_content = (TextView)_convertView.findViewById(R.id.tv_content);
                tv_time = (TextView)_convertView.findViewById(R.id.tv_time);
            }
        }
    }
}
