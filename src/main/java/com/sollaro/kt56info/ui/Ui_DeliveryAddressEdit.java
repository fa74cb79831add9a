/*
 * A screen for creating or editing one delivery address, made of a consignee name, a phone number
 * and a destination. It saves the address to a server with a Volley POST, or deletes it with a
 * GET. It then mirrors the change into a per-user JSON list kept in ACache under BaseApp.UserId +
 * "RecieverAddress". initView builds the views and reads the optional "addressinfo" entity, and
 * initListener needs that entity, so it must run afterwards. Form values are captured into fields
 * when the user submits, and getParams reads them back when Volley builds the body. A successful
 * save or delete sets a result code and finishes the screen.
 */
package com.sollaro.kt56info.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns RESULT_ADD together with the saved entity, or RESULT_DEL with no data. The caller can
 * refresh its list without re-reading the cache.
 */
public class Ui_DeliveryAddressEdit extends BaseUi {

    // 地址编辑界面
    private EditText edt_addressxx;
    private EditText edt_link_man;
    private EditText edt_phone_number;
    private Button btn_submit;
    /**
     * These three fields are filled in submitAddress just before the request is queued. getParams
     * reads them when Volley builds the POST body, so they must still hold the submitted values at
     * send time.
     */
    private String address;
    private String link_man;
    private String phone_number;
    /**
     * Null means a new address is being created. Non-null means an existing one is being edited:
     * the form is prefilled, delete is offered, and addressCode is sent with the save.
     */
    private ShipmentsAddressEntity sae;
    private ACache mCache;
    private RequestQueue mRequestQueue;
    /**
     * Save endpoint that takes form parameters. It answers with JSON carrying returnCode, message
     * and info, where info is the saved entity.
     */
    private static final String submitAddress = "http://m.logistics.example/shipments/shipmentsDestinationApi/save";
    /**
     * Result codes passed to setResult; the calling screen tells a save apart from a delete by
     * these values.
     */
    private final int RESULT_ADD = 10001;
    private final int RESULT_DEL = 10002;
    private ArrayAdapter<String> adapter_selectDomainType;
    /**
     * Built once in initView and shown from the title's right-hand text. Its confirm button starts
     * the delete.
     */
    private Dialog deleteDialog;
    private MyCommonTitle myCommonTitle;
    /**
     * Delete endpoint, called with GET and the address code as the "code" query parameter.
     */
    private static final String deleteAddress = "http://m.logistics.example/shipments/shipmentsDestinationApi/delete";

    @Override
    protected void initView() {
        setContentView(R.layout.ui_deliveryaddress_edit);
        // One request queue per screen. onDestroy stops it.
        mRequestQueue = Volley.newRequestQueue(BaseApp.getContext());
        myCommonTitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
        myCommonTitle.setTitle("收货人信息");
        myCommonTitle.setRightText("删除");
        mCache = ACache.get(this);

        // The listener reads deleteDialog only when clicked, after this assignment has completed.
        // It closes the dialog before starting the request, which shows its own progress bar.
        deleteDialog = UiUtil.showTwoBtnDialog(this, "确定删除吗？", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteAddress();
            }
        });

        adapter_selectDomainType = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                Common.getInstance().getDomainTypes());
        adapter_selectDomainType
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edt_addressxx = (EditText) findViewById(R.id.edt_addressxx);
        edt_link_man = (EditText) findViewById(R.id.edt_link_man);
        edt_phone_number = (EditText) findViewById(R.id.edt_phone_number);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Read last in initView because initListener branches on it to decide between edit mode
        // and create mode.
        sae = (ShipmentsAddressEntity) getIntent().getSerializableExtra(
                "addressinfo");

    }

    @Override
    protected void initListener() {
        // In edit mode the delete action is exposed and the three inputs are prefilled from the
        // passed entity. In create mode the delete text is hidden, so deleteAddress, which
        // dereferences sae, is never reachable.
        if (sae != null) {
            myCommonTitle.setRightTextVisible(true);

            myCommonTitle.setRightListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteDialog.show();
                }
            });
            edt_link_man.setText(sae.getLink_man());
            edt_phone_number.setText(sae.getPhone_number());
            // This local variable shadows the field of the same name. The field is only filled
            // later, from the text box, in submitAddress.
            String address = sae.getDestination();
            edt_addressxx.setText(address);
        } else {
            myCommonTitle.setRightTextVisible(false);
        }
        // Every save goes through submitAddress, which validates the form before any network call.
        btn_submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                submitAddress();
            }
        });
    }

    /**
     * 点击提交
     */
    private void submitAddress() {
        // Inputs are trimmed, so a value of only spaces counts as empty. The checks run in order:
        // name, then phone, then destination. The first empty one shows a toast, and nothing is
        // sent.
        address = edt_addressxx.getText().toString().trim();
        link_man = edt_link_man.getText().toString().trim();
        if (StringUtil.isEmpty(link_man)) {
            UiUtil.makeText(Ui_DeliveryAddressEdit.this, "请输入收货人！", Toast.LENGTH_LONG).show();
        } else {
            phone_number = edt_phone_number.getText().toString().trim();
            if (StringUtil.isEmpty(phone_number)) {
                UiUtil.makeText(Ui_DeliveryAddressEdit.this, "请输入收货人电话！", Toast.LENGTH_LONG).show();
            } else {
                if (StringUtil.isEmpty(edt_addressxx.getText()
                        .toString().trim())) {
                    UiUtil.makeText(Ui_DeliveryAddressEdit.this, "请输入到货地区！",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Both the success listener and the error listener hide this progress bar, so
                    // every finished request clears it.
                    UiUtil.showProgressBar(Ui_DeliveryAddressEdit.this, "");
                    StringRequest jr_submitAddress = new StringRequest(
                            Method.POST, submitAddress,
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    UiUtil.hideProgressBar();
                                    // Parsing the response or reading returnCode or message throws
                                    // JSONException if the body is not JSON or a key is missing.
                                    // The catch below only prints the error, so the screen stays
                                    // open with no message.
                                    try {
                                        JSONObject jsonObject = new JSONObject(
                                                response);
                                        String returnCode = jsonObject
                                                .getString("returnCode");
                                        String messageString = jsonObject
                                                .getString("message");
                                        // On any returnCode other than SUCCESS, the server's
                                        // message is shown and the screen stays open for another
                                        // try. The cache is left untouched.
                                        if (!"SUCCESS".equals(returnCode)) {
                                            UiUtil.makeText(
                                                    Ui_DeliveryAddressEdit.this,
                                                    messageString, Toast.LENGTH_LONG).show();
                                        } else {
                                            UiUtil.makeText(
                                                    Ui_DeliveryAddressEdit.this,
                                                    messageString, Toast.LENGTH_LONG).show();

                                            // keep the local cache up to date
                                            String AddressString = mCache
                                                    .getAsString(BaseApp.UserId
                                                            + "RecieverAddress");
                                            // A missing, unparsable or empty cached list collapses
                                            // AddressString to "", which sends the code down the
                                            // first-add branch. tempList keeps the parsed list for
                                            // the membership check below.
                                            List<ShipmentsAddressEntity> tempList = null;
                                            try {
                                                tempList = JSON.parseArray(
                                                        AddressString,
                                                        ShipmentsAddressEntity.class);
                                                if (tempList == null
                                                        || tempList.size() <= 0) {
                                                    AddressString = "";
                                                }
                                            } catch (Exception e) {
                                                AddressString = "";
                                            }
                                            // The entity written to the cache and returned to the
                                            // caller is the server's copy from "info", not the
                                            // form values. This is where a newly assigned code
                                            // comes from.
                                            ShipmentsAddressEntity mShipmentsAddressEntity = JSON
                                                    .parseObject(
                                                            jsonObject
                                                                    .getString("info"),
                                                            ShipmentsAddressEntity.class);

                                            // The "[]" check also covers a cache string that holds
                                            // an empty JSON array.
                                            if (StringUtil
                                                    .isEmpty(AddressString)
                                                    || AddressString
                                                    .equals("[]")) {
                                                // first add
                                                List<ShipmentsAddressEntity> tempLists = new ArrayList<ShipmentsAddressEntity>();
                                                tempLists
                                                        .add(mShipmentsAddressEntity);
                                                // The old entry is removed before the new list is
                                                // written, so the key is replaced rather than
                                                // appended to.
                                                mCache.remove(BaseApp.UserId
                                                        + "RecieverAddress");
                                                mCache.put(BaseApp.UserId
                                                                + "RecieverAddress",
                                                        JSON.toJSONString(tempLists));

                                            } else {
                                                // not first add
                                                List<ShipmentsAddressEntity> tempLists = new ArrayList<ShipmentsAddressEntity>();
                                                // An entity with no code, or with a code not yet
                                                // cached, is prepended. For example, cache [A, B]
                                                // plus a saved C gives [C, A, B]. The null check
                                                // comes first because isExitItem calls code.equals,
                                                // which fails on a null code.
                                                if (mShipmentsAddressEntity.getCode() == null
                                                        || !isExitItem(tempList,
                                                        mShipmentsAddressEntity.getCode())) {
                                                    tempLists
                                                            .add(mShipmentsAddressEntity);
                                                    tempLists
                                                            .addAll(JSON
                                                                    .parseArray(
                                                                            AddressString,
                                                                            ShipmentsAddressEntity.class));
                                                    mCache.remove(BaseApp.UserId
                                                            + "RecieverAddress");
                                                    mCache.put(
                                                            BaseApp.UserId
                                                                    + "RecieverAddress",
                                                            JSON.toJSONString(tempLists));
                                                } else {
                                                    // address already cached: replace it
                                                    tempLists.addAll(JSON
                                                            .parseArray(
                                                                    AddressString,
                                                                    ShipmentsAddressEntity.class));
                                                    // The cached list is rebuilt and the matching
                                                    // position is overwritten, so order is kept. For
                                                    // example, with cache [A, B, C] and a saved B'
                                                    // carrying B's code, getListItem returns 1 and the
                                                    // result is [A, B', C].
                                                    tempLists
                                                            .set(getListItem(
                                                                    tempLists,
                                                                    mShipmentsAddressEntity
                                                                            .getCode()),
                                                                    mShipmentsAddressEntity);
                                                    mCache.remove(BaseApp.UserId
                                                            + "RecieverAddress");
                                                    mCache.put(
                                                            BaseApp.UserId
                                                                    + "RecieverAddress",
                                                            JSON.toJSONString(tempLists));
                                                }

                                            }
                                            // The result uses the same "addressinfo" key the
                                            // screen reads from its own intent. The caller can
                                            // pass it straight back in to edit again.
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable(
                                                    "addressinfo",
                                                    mShipmentsAddressEntity);
                                            intent.putExtras(bundle);
                                            setResult(RESULT_ADD, intent);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A transport failure hides the progress bar and shows a
                                    // generic retry message. The screen stays open with the inputs
                                    // intact.
                                    UiUtil.hideProgressBar();
                                    UiUtil.makeText(Ui_DeliveryAddressEdit.this,
                                            "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders()
                                throws AuthFailureError {
                            return super.getHeaders();
                        }

                        @Override
                        protected Map<String, String> getParams()
                                throws AuthFailureError {
                            // Form fields for the save. addressCode is only added in edit mode,
                            // and an entity with an empty or null code sends "". userCode comes
                            // from the static BaseApp.UserId at the moment the body is built.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("userCode", BaseApp.UserId);
                            map.put("DESTINATION", address);
                            map.put("PHONE_NUMBER", phone_number);
                            map.put("LINK_MAN", link_man);
                            if (sae != null) {
                                map.put(
                                        "addressCode",
                                        (StringUtil.isEmpty(sae.getCode())) ? ""
                                                : sae.getCode());
                            }
                            return map;
                        }
                    };
                    mRequestQueue.add(jr_submitAddress);
                }
            }
        }
    }

    /**
     * Deletes the current address on the server and from the local cache
     */
    private void deleteAddress() {
        UiUtil.showProgressBar(Ui_DeliveryAddressEdit.this, "");
        // The code is concatenated into the query string as is, with no encoding step here.
        String url = deleteAddress+ "?code=" + sae.getCode();
        JsonObjectRequest jr_deleteAddress = new JsonObjectRequest(
                Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        UiUtil.hideProgressBar();
                        // A null response is treated like a failure and shows the generic retry
                        // message.
                        if (response != null) {
                            try {
                                String returnCode = response
                                        .getString("returnCode");
                                // Only SUCCESS updates the cache and closes the screen. Any other
                                // code shows the generic message, not the server's text.
                                if (!StringUtil.isEmpty(returnCode)
                                        && "SUCCESS".equals(returnCode)) {
                                    String AddressString = mCache
                                            .getAsString(BaseApp.UserId
                                                    + "RecieverAddress");
                                    // When nothing is cached, the cache update is skipped, but
                                    // success is still reported and the screen closes.
                                    if (AddressString != null) {
                                        List<ShipmentsAddressEntity> addressEntities = JSON
                                                .parseArray(
                                                        AddressString,
                                                        ShipmentsAddressEntity.class);
                                        // This guard matters because getListItem returns 0 when
                                        // nothing matches. Without it, the first cached address
                                        // would be removed instead.
                                        if (isExitItem(addressEntities, sae.getCode())) {
                                            // getListItem returns an int, so this calls
                                            // List.remove(int index) and drops the entry at that
                                            // position, not by object equality.
                                            addressEntities.remove(getListItem(
                                                    addressEntities, sae.getCode()));
                                            mCache.remove(BaseApp.UserId
                                                    + "RecieverAddress");
                                            mCache.put(BaseApp.UserId
                                                            + "RecieverAddress",
                                                    JSON.toJSONString(addressEntities));
                                        }

                                    }
                                    UiUtil.makeText(
                                            Ui_DeliveryAddressEdit.this,
                                            "删除成功！", Toast.LENGTH_LONG)
                                            .show();
                                    // RESULT_DEL carries no intent data, because the deleted
                                    // address no longer exists.
                                    setResult(RESULT_DEL);
                                    finish();
                                } else {
                                    UiUtil.makeText(
                                            Ui_DeliveryAddressEdit.this,
                                            "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            UiUtil.makeText(Ui_DeliveryAddressEdit.this,
                                    "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            // Unlike the save path, this shows the toast before hiding the progress bar. Either
            // way both happen, and the screen stays open.
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtil.makeText(Ui_DeliveryAddressEdit.this,
                        "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                UiUtil.hideProgressBar();
            }
        });
        mRequestQueue.add(jr_deleteAddress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Linear scan for an entry whose code equals the given one. A null or empty list returns
     * false. The comparison calls code.equals, so callers must pass a non-null code, as the save
     * path checks before calling.
     */
    private boolean isExitItem(List<ShipmentsAddressEntity> list, String code) {
        if (list != null && list.size() >= 1) {
            for (ShipmentsAddressEntity shipmentsAddressEntity : list) {
                if (code.equals(shipmentsAddressEntity.getCode())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the index of the entry with the given code, or 0 if none matches
     */
    private int getListItem(List<ShipmentsAddressEntity> list, String code) {

        // Returns the first matching index. Because 0 also means "not found", a caller that cannot
        // tell those apart must call isExitItem first, as both the save path and the delete path
        // do.
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                ShipmentsAddressEntity shipmentsAddressEntity = list.get(i);
                if (code.equals(shipmentsAddressEntity.getCode())) {
                    return i;
                }
            }
            return 0;
        }
        return 0;
    }
}
