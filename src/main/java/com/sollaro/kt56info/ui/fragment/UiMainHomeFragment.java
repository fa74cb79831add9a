/*
 * Builds the home screen: it inflates the layout, links each tile to the screen it opens, and
 * starts one background thread per view creation. That thread first fetches today's new-entry
 * counts into the shared field ret and signals mHandler with message 1002, which parses the JSON
 * and fills four count labels. It then polls WeatherUtil up to five times and posts the first
 * result through updateHandler. Both handlers are created on the thread that builds the fragment,
 * so every view update runs on the UI thread.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCarInfo;
import com.sollaro.kt56info.ui.UiCargoSourceHall;
import com.sollaro.kt56info.ui.UiHelpCenter;
import com.sollaro.kt56info.ui.UiLogin;
import com.sollaro.kt56info.ui.UiLogisticHall;
import com.sollaro.kt56info.ui.UiReleaseCargoSource;
import com.sollaro.kt56info.ui.model.Weather;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.WeatherUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UiMainHomeFragment extends Fragment implements View.OnClickListener {
    private View view;

    private ViewPager mBusinessInfoVP;

    private View mDot1;

    private View mDot2;

    private View mDot3;

    private View mDot4;

    private View mDot5;

    private RelativeLayout mSourceHallRL;

    private TextView mSourceHallNewAddedTV;

    private ImageView mWeatherIV;

    private TextView mWeatherInfoTV;

    private TextView mTemperatureTV;

    private TextView mHelpCenterTV;

    private RelativeLayout mCarInfoRL;

    private TextView mCarInfoNewAddTV;

    private RelativeLayout mReleaseCargoSourceRL;

    private TextView mReleaseCargoSourceNewAddTV;

    private RelativeLayout mFindLogisticsRL;

    private TextView mFindLogisticsNewAddTV;
    private Button mineship_linear;

    /**
     * Created when the fragment is constructed, so the Runnables posted from the worker thread run
     * on that thread's looper and may touch views.
     */
    private Handler updateHandler = new Handler();

    public UiMainHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and returned as the fragment's root; the container
        // argument is not used.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_mainhome_fragment, null);
        // 初始化view
        initView();
        // 初始化listener
        initListener();
        return view;
    }

    // 初始化view
    private void initView() {
        mBusinessInfoVP = (ViewPager) view.findViewById(R.id.aci_businessinfo_vp);

        mDot1 = view.findViewById(R.id.aci_dot_1);
        mDot2 = view.findViewById(R.id.aci_dot_2);
        mDot3 = view.findViewById(R.id.aci_dot_3);
        mDot4 = view.findViewById(R.id.aci_dot_4);
        mDot5 = view.findViewById(R.id.aci_dot_5);

        mSourceHallRL = (RelativeLayout) view.findViewById(R.id.aci_cargosourcehall_rl);
        mSourceHallNewAddedTV = (TextView) view.findViewById(R.id.aci_sourcehallnewadded_tv);
        mWeatherIV = (ImageView) view.findViewById(R.id.aci_weather_iv);
        mWeatherInfoTV = (TextView) view.findViewById(R.id.aci_weatherinfo_tv);
        mTemperatureTV = (TextView) view.findViewById(R.id.aci_temperature_tv);
        mHelpCenterTV = (TextView) view.findViewById(R.id.aci_helpcenter_tv);
        mCarInfoRL = (RelativeLayout) view.findViewById(R.id.aci_carinfo_rl);
        mCarInfoNewAddTV = (TextView) view.findViewById(R.id.aci_carinfonewadded_tv);
        mReleaseCargoSourceRL = (RelativeLayout) view
                .findViewById(R.id.aci_releasecargosource_rl);
        mReleaseCargoSourceNewAddTV = (TextView) view
                .findViewById(R.id.aci_releasesourcenewadded_tv);
        mFindLogisticsRL = (RelativeLayout) view.findViewById(R.id.aci_findlogistics_rl);
        mFindLogisticsNewAddTV = (TextView) view.findViewById(R.id.aci_findlogisticsnewadded_tv);
        weather_more = (LinearLayout) view.findViewById(R.id.weather_more);
        mineship_linear= (Button) view.findViewById(R.id.mineship_linear);
        // This button sits outside the switch in onClick and has its own listener, which opens the
        // login screen on top of the current activity.
        mineship_linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent();
				 intent.setClass( getActivity(), UiLogin.class);
				 startActivity(intent);
			}
		});
         // The thread starts again each time onCreateView runs, so recreating the view repeats
         // both network requests.
         new Thread(new Runnable() {
              @Override
              public void run() {
                  AppClient client = new AppClient();
                  try {
                      // ret is written here on the worker thread and read later in mHandler; the
                      // message is sent only after the assignment, so the handler sees the new
                      // value.
                      ret = client.get("http://m.cargo-info.example/common/queryCountByTodayNew");
                      Message msgMessage   =   Message.obtain();
                      msgMessage.what = 1002;
                      mHandler.sendMessage(msgMessage);
                      
                  } catch (Exception e) {
                      // If the request throws, no message is sent and the count labels keep their
                      // layout text, but the weather polling below still runs.
                      e.printStackTrace();
                  }
                  // 最多尝试5次获取天气，每次间隔1秒
                  int time = 5;
                  // Worked example: with five nulls in a row the loop sleeps about five seconds in
                  // total and exits without touching the weather views.
                  while (time > 0) {
                      final Weather weather = WeatherUtil.getWeatherFromBD();
                      if (weather == null) {
                          try {
                              Thread.sleep(1000);
                              time--;
                          } catch (InterruptedException e) {
                              e.printStackTrace();
                          }
                          continue;
                      } else {
                          // View updates are posted back to the UI thread because this code runs
                          // on the worker thread.
                          updateHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (weather != null) {
                                      // The checks run in order and the first match wins; text
                                      // that contains both the first and second characters gets
                                      // the first icon, and text with none of the three gets the
                                      // default icon.
                                      if (weather.weather.indexOf("晴") != -1) {
                                          mWeatherIV.setImageResource(R.drawable.icon_weather_qing);
                                      } else if (weather.weather.indexOf("雨") != -1) {
                                          mWeatherIV.setImageResource(R.drawable.icon_weather_yu);
                                      } else if (weather.weather.indexOf("阴") != -1) {
                                          mWeatherIV.setImageResource(R.drawable.icon_weather_yint);
                                      } else {
                                          mWeatherIV.setImageResource(R.drawable.icon_weather_duoy);
                                      }
                                      mWeatherInfoTV.setText(weather.weather);
                                      mTemperatureTV.setText(weather.temperature);
                                  }
                              }
                          });
                          // Stops polling after the first non-null result, so the views are
                          // updated at most once per thread.
                          break;
                      }
                  }
              }
          }).start();
        
    }

    // 初始化listener
    private void initListener() {
        mSourceHallRL.setOnClickListener(this);
        mHelpCenterTV.setOnClickListener(this);
        mCarInfoRL.setOnClickListener(this);
        mReleaseCargoSourceRL.setOnClickListener(this);
        mFindLogisticsRL.setOnClickListener(this);
        weather_more.setOnClickListener(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null until onCreateView has returned; after that, the root view is shown or
        // hidden to follow the fragment's menu-visibility state.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in initListener is told apart by its resource id.
        switch (v.getId()) {
            // 货源大厅
            case R.id.aci_cargosourcehall_rl:
                overlay(UiCargoSourceHall.class);
                break;
            // 帮助中心
            case R.id.aci_helpcenter_tv:
                overlay(UiHelpCenter.class);
                break;
            // 车源信息
            case R.id.aci_carinfo_rl:
                overlay(UiCarInfo.class);
                break;
            // 发布货源
            case R.id.aci_releasecargosource_rl:
                overlay(UiReleaseCargoSource.class);
                break;
            // 查找物流
            case R.id.aci_findlogistics_rl:
                overlay(UiLogisticHall.class);
                break;
              // 拨打电话
            case R.id.weather_more:
              
               // ACTION_DIAL opens the dialer with the number filled in; the user still has to
               // start the call.
               Uri telUri = Uri.parse("tel:4000000000");
           	   Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
           	   startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Unlike overlay, this finishes the host activity, so Back will not return to it.
     */
    private void forward(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
        getActivity().finish();
    }

    private void overlay(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
    private LinearLayout weather_more;
    /**
     * Holds the raw response body shared between the worker thread and mHandler; it is null until
     * the first request succeeds.
     */
    private String ret;
    
    /**
     * The no-argument Handler binds to the looper of the thread that runs field initialisation,
     * the same thread as updateHandler.
     */
    Handler mHandler=new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
              switch (msg.what) {
      case 1002:
        try {
          // A null or empty response leaves all four labels unchanged.
          if (!StringUtil.isEmpty(ret)) {
              // Expects string values under keys v1, v2 and v3; for example,
              // {"v1":"3","v2":"7","v3":"2"} gives "3条", "7条", "3条" and "2条", since v1 fills two
              // labels.
              JSONObject jsonObject = new JSONObject(ret);
              mSourceHallNewAddedTV.setText((jsonObject.getString("v1")) + "条");
              mCarInfoNewAddTV.setText((jsonObject.getString("v2")) + "条");
              mReleaseCargoSourceNewAddTV.setText((jsonObject.getString("v1")) + "条");
              mFindLogisticsNewAddTV.setText((jsonObject.getString("v3")) + "条");
          } 
      } catch (JSONException e) {
          e.printStackTrace();
      }
      break;
              default:
                break;
              }
        }
        
    };
    
}
