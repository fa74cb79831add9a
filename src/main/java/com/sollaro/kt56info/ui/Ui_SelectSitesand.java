/*
 * Shows one of two fragments in a single content container and switches between them when the
 * title radio group changes, with one tab for an address list and one for a map of dots. The
 * activity registers itself with AppManager, then shows the address fragment first.
 * mLastFragmentTag records which tag is on screen, so choosing the tab that is already showing
 * does nothing.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.fragment.UiAddressFragment;
import com.sollaro.kt56info.ui.fragment.UiDotsFragment;
import com.sollaro.kt56info.util.AppManager;

public class Ui_SelectSitesand extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    RadioGroup mTabMenu;

    UiAddressFragment addFragment;
    UiDotsFragment dotsFragment;


    public final static String ADDRESS_TAG = "address";
    public final static String DOT_TAG = "dot";


    EditText startPlaceET;
    EditText destinationET;

    String startPlace;
    String destination;

    private RadioGroup radioGroup;
    String mLastFragmentTag;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_selectsites_address);
        AppManager.getAppManager().addActivity(this);
        radioGroup = (RadioGroup)findViewById(R.id.aci_title_rg);
        radioGroup.setOnCheckedChangeListener(this);
         setUpView();
         initView();
         initFilter();
    }
    private void setUpView(){
        // The address fragment is created only when the layout has the content container. The
        // starting tag is set to the address tag, so choosing the list tab before any switch
        // causes no transaction.
        if(findViewById(R.id.layout_content) != null){
            addFragment = UiAddressFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_content,addFragment).commit();
            mLastFragmentTag = ADDRESS_TAG;
        }

    }
    private void initView(){

    }
    private void initFilter(){

        }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){

            case R.id.aci_map_rb:
                try{
                    changeToMap(DOT_TAG);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.aci_list_rb:
                change(ADDRESS_TAG);
                break;
        }

    }
    private void changeToMap(String nowTag){

        // The tag check compares references. It holds because both values come from the same
        // static constants. Each switch to the map builds a new dots fragment, while change() puts
        // back the address fragment made in setUpView.
        if(nowTag != mLastFragmentTag){
            dotsFragment = UiDotsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_content,dotsFragment).commit();
            mLastFragmentTag = nowTag;
        }
    }
    private void change(String nowTag){
        if(nowTag != mLastFragmentTag){
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_content,addFragment).commit();
            mLastFragmentTag = nowTag;
        }
    }

}
