/*
 * Shows the user's commonly used logistics sites, grouped and ordered by the first letter of each
 * name's spelling, and lets the user filter, delete or pick one. onCreate runs initViews and then
 * initData, which calls getLogisticsList. That method takes names from the ACache entry keyed by
 * the user id, or otherwise from the server, wraps them with wrapData, sorts them with
 * PinyinComparator and hands them to AppoinLogisticAdapter. Two lists are kept: m_srcDateList
 * holds everything loaded, and m_currDateList is the filtered view that the adapter, clicks and
 * deletes index. A picked or newly added site is sent back to the caller under result code 10006
 * in the "LogisticsName" extra.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.EditText_Search;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.LogisticsModel;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.CharacterParser;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ui_SortedAppoinLogistics extends BaseUi {
    private ListView lv_goodname;
    private EditText et_goodsname;
    private Button btn_savegoodname;
    private MyCommonTitle aci_mytitle;

    private TextView tv_park_name;

    private Button btn_addLogistic;

    private TextView tvNofriends;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private EditText_Search mClearEditText;

    private ACache mCache;

    private AppoinLogisticAdapter mAdapter;

    /**
     * When true, getView shows a delete button on every row. The title's right button toggles it.
     */
    private boolean m_canDelete;

    /**
     * Every loaded name, in load order. filterData rebuilds m_currDateList from this list, and
     * removeItem and the cache rebuild use it as the full set.
     */
    private List<SortWrapper<String>> m_srcDateList;

    /**
     * The filtered, sorted subset on screen. The adapter holds this same instance, so row
     * positions from clicks and deletes index it directly.
     */
    private List<SortWrapper<String>> m_currDateList;

    private CharacterParser characterParser;

    private RequestQueue mRequestQueue;

    /**
     * Set by removeItem before it queues the delete request, and read by that request's getParams
     * when the POST body is built.
     */
    private String siteName;

    /**
     * Request code for AddLogisticActivity. onActivityResult also expects result code 1 and
     * non-null data before it treats the return as a new site.
     */
    private static final int RequestCode_ChooseLogistic = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_appoinlogistics);

        pinyinComparator = new PinyinComparator();
        characterParser = new CharacterParser();

        mCache = ACache.get(this);

        initViews();

        initData();

    }

    private void initViews() {

        aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
        lv_goodname = (ListView) findViewById(R.id.lv_goodname);
        et_goodsname = (EditText) findViewById(R.id.et_goodsname);
        btn_savegoodname = (Button) findViewById(R.id.btn_savegoodname);

        tv_park_name = (TextView)findViewById(R.id.tv_park_name);

        mClearEditText = (EditText_Search) findViewById(R.id.filter_edit);
        // Each keystroke rebuilds the visible list from m_srcDateList, so the filter never narrows
        // an already filtered result.
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // 没有朋友就显示
        tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);

        btn_addLogistic = (Button)findViewById(R.id.btn_addLogistic);

        btn_addLogistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //add logistic
                Intent intent = new Intent(Ui_SortedAppoinLogistics.this,AddLogisticActivity.class);
                startActivityForResult(intent,RequestCode_ChooseLogistic);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping the queue keeps pending requests from being dispatched after the activity is
        // destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new site is returned straight to the caller, for example parkName "P", address "12"
        // and logisticName "L" give "P - 12(L)".
        if (requestCode == RequestCode_ChooseLogistic && resultCode == 1 && data != null) {
            String parkName = data.getStringExtra("parkName");
            String address = data.getStringExtra("address");
            String logisticName = data.getStringExtra("logisticName");
            Intent intent = new Intent();
            intent.putExtra("LogisticsName", parkName + " - " + address + "(" + logisticName + ")");
            setResult(10006, intent);
            finish();
        }else{
            // Any other return, including a cancelled add, reloads the list. getLogisticsList
            // prefers the cached names, so the server is asked again only when that cache entry is
            // missing or empty.
            getLogisticsList();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void initData() {
        aci_mytitle.setTitle("指定物流");
        aci_mytitle.setRightTextVisible(true);
        aci_mytitle.setRightText("删除");

        aci_mytitle.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles delete mode and swaps the button text between delete and cancel delete.
                if (!m_canDelete) {
                    m_canDelete = true;
                    aci_mytitle.setRightText("取消删除");
                } else {
                    m_canDelete = false;
                    aci_mytitle.setRightText("删除");
                }
                // Redrawing the rows makes getView show or hide each delete button for the new
                // mode.
                BaseAdapter adapter = (BaseAdapter) lv_goodname.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        tv_park_name.setVisibility(View.VISIBLE);
        tv_park_name.setHint("园区名＋门牌号");
        et_goodsname.setHint("物流公司名称");

        mRequestQueue = Volley.newRequestQueue(this);
        m_srcDateList = new ArrayList<SortWrapper<String>>();
        m_currDateList = new ArrayList<SortWrapper<String>>();

        // position indexes m_currDateList, so the returned name matches the tapped row even while
        // a filter is active.
        lv_goodname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("LogisticsName", m_currDateList.get(position).getData());
                setResult(10006, intent);
                finish();
            }
        });

        getLogisticsList();
    }

    @SuppressWarnings("unchecked")
    private void getLogisticsList() {

        final List<String> rawDateList = new ArrayList<String>();

        // The cache holds the names as one comma-joined string, with a key made of the user id and
        // a fixed suffix.
        String logisticsNameList = mCache.getAsString(BaseApp.UserId + "commonlyLogistics");
        if (!StringUtil.isEmpty(logisticsNameList)) {
            // Splitting and skipping empty pieces means a string such as "A,,B" yields only A and
            // B. When the cache has a value the method returns without touching the network.
            String[] listStrings = logisticsNameList.split(",");
            for (int i = 0; i < listStrings.length; i++) {
                if (StringUtil.isEmpty(listStrings[i])) {
                    continue;
                }
                rawDateList.add(listStrings[i]);
            }
            m_srcDateList = wrapData(rawDateList);
            m_currDateList.clear();
            m_currDateList.addAll(m_srcDateList);
            // Collections.sort is stable, so names sharing a first letter keep their load order.
            Collections.sort(m_currDateList, pinyinComparator);

            mAdapter = new AppoinLogisticAdapter(m_currDateList, Ui_SortedAppoinLogistics.this);
            lv_goodname.setAdapter(mAdapter);
            return;
        }

        // Network path, taken when the cache entry is empty or absent. The progress bar is hidden
        // in both callbacks.
        UiUtil.showProgressBar(Ui_SortedAppoinLogistics.this, "");

        // Asks only for the first page, with a page size of 99 and the user id as the user code.
        String url = "http://m.logistics.example/shipments/shipmentsSiteApi/pager?pageNo=1&pageSize=99&userCode="
                + BaseApp.UserId;
        JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        UiUtil.hideProgressBar();
                        if (response != null) {
                            try {
                                String returnCode = response.getString("returnCode");
                                String messageString = response.getString("message");
                                // Any returnCode other than "SUCCESS" shows the server's message
                                // and closes the screen.
                                if (StringUtil.isEmpty(returnCode) || !"SUCCESS".equals(returnCode)) {
                                    UiUtil.makeText(mActivity, messageString, Toast.LENGTH_LONG).show();
                                    Ui_SortedAppoinLogistics.this.finish();
                                    return;
                                }

                                String listStr = response.getString("list");
                                List<LogisticsModel> tempList = JSON.parseArray(listStr, LogisticsModel.class);

                                // Rebuilds the cache string from the server list. For example,
                                // names A, B and C become "A,B,C", with no trailing comma because
                                // of the i < m - 1 check.
                                mCache.remove(BaseApp.UserId + "commonlyLogistics");
                                String logisticsNameList = "";
                                int m = tempList.size();
                                for (int i = 0; i < m; i++) {
                                    LogisticsModel logisticsModel = tempList.get(i);
                                    rawDateList.add(logisticsModel.getSite_name());
                                    logisticsNameList += logisticsModel.getSite_name();
                                    if (i < m - 1) {
                                        logisticsNameList += ",";
                                    }
                                }
                                // Stored with 172800 as the lifetime argument. The cache rebuild
                                // in removeItem writes without one.
                                mCache.put(BaseApp.UserId + "commonlyLogistics", logisticsNameList, 172800);

                                m_srcDateList = wrapData(rawDateList);
                                m_currDateList.clear();
                                m_currDateList.addAll(m_srcDateList);
                                Collections.sort(m_currDateList, pinyinComparator);

                                mAdapter = new AppoinLogisticAdapter(m_currDateList, Ui_SortedAppoinLogistics.this);
                                lv_goodname.setAdapter(mAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A null response closes the screen, while the error listener below
                            // only shows a message and keeps it open.
                            UiUtil.makeText(mActivity, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                            Ui_SortedAppoinLogistics.this.finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtil.makeText(mActivity, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                UiUtil.hideProgressBar();
            }
        });
        mRequestQueue.add(jr_loadVehicleTypes);
    }

    public void removeItem(final int position) {
        // position was captured when the row was drawn and indexes the filtered list.
        String logisticsName = m_currDateList.get(position).getData();
        if (StringUtil.isEmpty(logisticsName)) {
            UiUtil.makeText(mActivity, "数据不存在,无法删除!", Toast.LENGTH_SHORT).show();
        } else {
            // Both branches store the full name unchanged, so the server receives the same text
            // that is shown in the row.
            if (logisticsName.contains("-")) {
                siteName = logisticsName;
            } else {
                siteName = logisticsName;
            }
            String url = "http://m.logistics.example/shipments/shipmentsSiteApi/deleteByParams";

            UiUtil.showProgressBar(this, "");
            StringRequest removeRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    UiUtil.hideProgressBar();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        String returnCode = jsonObject.getString("returnCode");
                        // On failure the lists and cache are untouched, and only the server's
                        // message is shown.
                        if (StringUtil.isEmpty(returnCode) || !"SUCCESS".equals(returnCode)) {
                            UiUtil.makeText(mActivity, jsonObject.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Removes only the first source entry whose text equals the deleted row's
                        // text, so of two identical names one stays. This lookup must run before
                        // m_currDateList.remove(position) shifts the positions.
                        int m = m_srcDateList.size();
                        for (int i = 0; i < m; i++) {
                            if (m_srcDateList.get(i).getData().equals(m_currDateList.get(position).getData())) {
                                m_srcDateList.remove(i);
                                break;
                            }
                        }
                        m_currDateList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        UiUtil.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                        // 在缓存中删除,在重新缓存一次
                        mCache.remove(BaseApp.UserId + "commonlyLogistics");
                        // Rebuilds the comma string by reading and extending the cache entry once
                        // per remaining name: "A" then "A,C" for names A and C. If nothing
                        // remains, the entry stays removed and the next load goes to the server.
                        for (SortWrapper<String> goodNameString : m_srcDateList) {
                            String logisticsNameList = mCache.getAsString(BaseApp.UserId + "commonlyLogistics");
                            if (!StringUtil.isEmpty(logisticsNameList)) {
                                mCache.put(BaseApp.UserId + "commonlyLogistics",
                                        logisticsNameList + "," + goodNameString.getData());
                            } else {
                                mCache.put(BaseApp.UserId + "commonlyLogistics",
                                        goodNameString.getData());
                            }
                        }
                    } catch (JSONException e) {
                        // Also reached when the response body is not valid JSON. The local lists
                        // remain as they were.
                        UiUtil.makeText(mActivity, "网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    UiUtil.hideProgressBar();
                    UiUtil.makeText(mActivity, "网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("shipmentCode", BaseApp.UserId);
                    map.put("siteName", StringUtil.isEmpty(siteName) ? "" : siteName);
                    return map;
                }
            };
            // Zero retries, so Volley does not resend the delete POST.
            removeRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
            mRequestQueue.add(removeRequest);
        }
    }

    /**
     * 功能：检测当前输入框里面的数据则过滤ListView并更新ListView
     */
    private void filterData(String filterStr) {
        // An empty filter restores every name and hides the empty-state view.
        if (TextUtils.isEmpty(filterStr)) {
            m_currDateList.clear();
            m_currDateList.addAll(m_srcDateList);
            tvNofriends.setVisibility(View.GONE);
        } else {
            m_currDateList.clear();
            for (SortWrapper<String> sortModel : m_srcDateList) {
                String name = sortModel.getData();
                // A name matches if it contains the typed text anywhere, or if its spelling from
                // CharacterParser starts with it. Both checks are case-sensitive string
                // operations.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    m_currDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(m_currDateList, pinyinComparator);
        // Before the first load finishes there is no adapter. The lists still update, and the
        // adapter picks them up when it is created.
        if (mAdapter != null) {
            mAdapter.updateListView(m_currDateList);
        }
        // The empty-state view appears whenever no name matches, including when nothing is loaded.
        if (m_currDateList.size() == 0) {
            tvNofriends.setVisibility(View.VISIBLE);
        } else {
            tvNofriends.setVisibility(View.GONE);
        }
    }

    /**
     * 功能：给源数据加排序标签
     */
    private List<SortWrapper<String>> wrapData(List<String> date) {
        List<SortWrapper<String>> mSortList = new ArrayList<SortWrapper<String>>();
        for (int i = 0; i < date.size(); i++) {
            SortWrapper<String> sortModel = new SortWrapper<String>();
            sortModel.setData(date.get(i));
            // The sort letter is the uppercased first character of the name's spelling. A spelling
            // starting with "b" gives "B", while one starting with a digit or symbol falls to "#".
            // getSelling must return at least one character for substring(0, 1) to work.
            String sortString = characterParser.getSelling(date.get(i)).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Draws one row per entry of the list it holds. The delete buttons and their confirmation
     * dialog call back into the activity's removeItem.
     */
    public class AppoinLogisticAdapter extends BaseAdapter {
        private Context mContext;
        private List<SortWrapper<String>> list;

        public AppoinLogisticAdapter(List<SortWrapper<String>> data, Context context) {
            list = data;
            mContext = context;
        }

        /**
         * Replaces the held list and redraws. filterData passes m_currDateList, the same instance,
         * so this mainly forces the redraw.
         */
        public void updateListView(List<SortWrapper<String>> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView != null && convertView.getTag() != null) {
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.ui_appoinlogistics_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            mViewHolder.tv_goodsName
                    .setText(StringUtil.isEmpty(list.get(position).getData()) ? "" : list.get(position).getData());

            // The click listener captures this row's position. Confirming in the dialog deletes
            // that index of the current list.
            if (m_canDelete) {
                mViewHolder.btn_delete.setVisibility(View.VISIBLE);
                mViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setMessage("您确定要删除此项吗");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes right away, while removeItem finishes
                                // asynchronously with its own progress bar and messages.
                                removeItem(position);
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                mViewHolder.btn_delete.setVisibility(View.GONE);
            }
            return convertView;
        }


        class ViewHolder {
            public TextView tv_goodsName;
            public Button btn_delete;

            public ViewHolder(View view) {
                tv_goodsName = (TextView) view.findViewById(R.id.tv_goodsName);
                btn_delete = (Button) view.findViewById(R.id.btn_delete);
            }
        }
    }

    /**
     * Pairs a value with the letter used for grouping and sorting. wrapData sets that letter to
     * one of A to Z or "#".
     */
    public static class SortWrapper<T> {
        /**
         * 数据
         */
        private T data;
        /**
         * 显示数据拼音的首字母
         */
        private String sortLetters;

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    /**
     * 功能：为字符进行排序
     *
     */
    public static class PinyinComparator implements Comparator<SortWrapper<String>> {

        /**
         * Equal letters compare as 0, so the order inside a group comes from the stable sort. "@"
         * sorts first and "#" last. For example, "#" against "B" returns 1, which puts "#" after
         * "B", and any two ordinary letters use compareTo. wrapData never produces "@".
         */
        @Override
        public int compare(SortWrapper<String> o1, SortWrapper<String> o2) {
            // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

}
