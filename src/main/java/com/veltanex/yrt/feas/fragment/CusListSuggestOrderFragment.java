/*
 * Shows a paged, searchable list of customer stores for ordering and routes a tapped store to
 * another screen depending on extras in the host activity's intent. Typing in the search box is
 * debounced through a Handler, and the handler, pull-to-refresh, load-more and the REFRESH
 * EventBus event all end in requestData. All network replies, whether the store list, nearby
 * stores for the map, or the bound-line count of a tapped store, come back through onHttpSuccess
 * and are told apart by protocol type. Rows are shown from tempCusList, which the adapter shares.
 * Cart icons are marked on rows whose store id appears in a JSON id list kept in preferences.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BindLinesActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.VisitMapActivity;
import com.veltanex.yrt.feas.adapter.CustListAdapterSuggestOrder;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BindingNumberEntity;
import com.veltanex.yrt.feas.network.response.CusListEntity;
import com.veltanex.yrt.feas.network.response.MapDataEvent;
import com.veltanex.yrt.feas.network.response.VisitlistEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.UiUtils.UiUtilsTwoBtnCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CusListSuggestOrderFragment extends BaseRefreshListFragment {

  /**
   * When the host intent carries a non-empty value under this key, the action bar is hidden;
   * otherwise the title and the map button are shown.
   */
  public static final String GONE_TITLE = "CusListFragment_SHOW_TITLE";// 为空显示
  /**
   * A non-empty intent extra under this key makes a row tap check the store's bound-line count
   * instead of opening details.
   */
  public static final String JYDD = "CusListFragment_JYDD";
  /**
   * Used only when JYDD is empty: a non-empty extra under this key sends a row tap to the goods
   * survey screen.
   */
  public static final String FOR_GOODS_SURVEY = "CusListFragment_FOR_GOODS_SURVEY";// 货物调研
  /**
   * Last trimmed search text, reused by refresh and load-more so that later pages stay within the
   * same search.
   */
  private String keyWord = "";
  /**
   * Store tapped in JYDD mode; it is read again when the BINDING_NUMBER reply arrives and inside
   * the bind dialog's callback.
   */
  private CusListEntity.ResultBean clickBean;
  /**
   * String payload that, posted on EventBus, makes this list reload from page 1.
   */
  public static final String REFRESH = "CusListFragment_REFRESH";
  /**
   * List shared with the adapter and changed in place, so each change must be followed by
   * notifyDataSetChanged through refreshListView.
   */
  private List<CusListEntity.ResultBean> tempCusList = new ArrayList<>();
  private CustListAdapterSuggestOrder messageDetailsAdapter;
  /**
   * Footer view appended once the last page has been reached.
   */
  private View mView;
  /**
   * Store ids that get a cart icon, reloaded from preferences on every resume.
   */
  private List<String> shopStatusList = new ArrayList<>();

  /**
   * Runs the debounced search: afterTextChanged queues message 1 one second after the latest edit,
   * so only the final text is requested.
   */
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      keyWord = searchEt.getText().toString().trim();
      listView.setVisibility(View.VISIBLE);
      // A new search starts from page 1, so the end-of-list footer from an earlier search is
      // removed first.
      listView.removeFooterView(mView);
      currentPage = 1;
      Log.i("handleMessage", keyWord);
      requestData(keyWord);
    }

  };

  public static CusListSuggestOrderFragment newInstance() {
    CusListSuggestOrderFragment fragment = new CusListSuggestOrderFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (!isAdded() || getActivity() == null) {
      return;
    }
    view.findViewById(R.id.tabbar_layout).setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(GONE_TITLE))) {
      setTitleShowViewBack("客户");
      setActionBarRightBtnImg(R.drawable.map);
    } else {
      hideActionBar();
    }
    // Inflated without a parent; it is attached only through addFooterView.
    mView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
    messageDetailsAdapter = new CustListAdapterSuggestOrder(getActivity(), R.layout.cus_list_item_suggest_order, tempCusList);
    listView.setAdapter(messageDetailsAdapter);
    listView.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are handled only while UiUtils.isClickEnable is set, and continuousClicks is called
        // before any work.
        if (UiUtils.isClickEnable) {
          UiUtils.continuousClicks();
          if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(JYDD))) {
            // List positions run one ahead of list indices, so the first store arrives as position
            // 1 and maps to index 0.
            clickBean = tempCusList.get(position - 1);
            requestNetworkBindingNumber();
          } else {

            // By default the store's name, contact, address, id and code go to
            // CustomerDetailFragment, hosted by GeneralSubActivity through key_class.
            if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FOR_GOODS_SURVEY))) {
              Intent intent;
              intent = new Intent(getActivity(), GeneralSubActivity.class);
              intent.putExtra("key_title", tempCusList.get(position - 1).storeName);
              intent.putExtra("key_class", CustomerDetailFragment.class.getName());
              intent.putExtra("CustomerDetailFragment_TITLE", tempCusList.get(position - 1).storeName);
              intent.putExtra("CustomerDetailFragment_LINK_MAN", tempCusList.get(position - 1).linkName);
              intent.putExtra("CustomerDetailFragment_PHONE", tempCusList.get(position - 1).linkPhone);
              intent.putExtra("CustomerDetailFragment_ADDRESS", tempCusList.get(position - 1).detailAddress);
              intent.putExtra("CustomerDetailFragmentId", tempCusList.get(position - 1).storeId);
              intent.putExtra("product_store_id", tempCusList.get(position - 1).code);
              intent.putExtra("product_cus_name", tempCusList.get(position - 1).storeName);
              intent.putExtra("product_is_only_look", "0");
              UiUtils.startActivity(getActivity(), intent);
            } else {
              Intent intent;
              intent = new Intent(getActivity(), GeneralSubActivity.class);
              intent.putExtra("key_title", tempCusList.get(position - 1).storeName);
              intent.putExtra("key_class", GoodsSurveyFragment.class.getName());
              // The survey screen is keyed by colaNum, not by storeId.
              intent.putExtra("GoodsSurveyFragment_CUSTOMER_ID", tempCusList.get(position - 1).colaNum);
              UiUtils.startActivity(getActivity(), intent);
            }
          }
        }
      }
    });
    // Only pull-from-start is enabled here; load-more is switched on later by pullFromEndEnable
    // when a full page arrives.
    pullRefreshListView.setMode(Mode.PULL_FROM_START);
    viewBack.setVisibility(View.GONE);
    searchEt.setVisibility(View.VISIBLE);
    searchEt.setHint("请输入店名或手机号");
    // 实现addTextChangedListener接口的对象,决定了文本变化时会执行的动作
    TextWatcher txtSearchEt_textChanged = new TextWatcher() {
      // 当输入框内容发生变化时执行
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // 输入框发生改变后执行
      @Override
      public void afterTextChanged(Editable s) {
        // 每次输入文字，如果之前键盘输入已经开始准备处理请求，则避免无意义的发送，把老的请求去掉，只留下最后一次请求
        if (mHandler.hasMessages(1)) {
          mHandler.removeMessages(1);
        }
        // 一段时间输入间隔，看用户还会输入搜索词组
        mHandler.sendEmptyMessageDelayed(1, 1000);
      }
    };
    searchEt.addTextChangedListener(txtSearchEt_textChanged);
    // First load sends an empty keyword, so no customerInfo parameter is added.
    requestData("");
  }

  /**
   * 请求绑定数量
   */
  private void requestNetworkBindingNumber() {
    // The reply is handled in the BINDING_NUMBER branch of onHttpSuccess, which reads clickBean
    // again.
    Map<String, Object> map = new HashMap<>();
    map.put("storeId", clickBean.storeId);
    RSAUploadTask task = new RSAUploadTask(ProtocolType.BINDING_NUMBER, map, BindingNumberEntity.class);
    setProgressShown(true);
    task.execute();
  }

  //右菜单点击事件的回调
  @Override
  protected void actionBarRightBtnPressed() {
    super.actionBarRightBtnPressed();
    // The map button requests stores near the current position; the map opens only after the
    // reply.
    requestNetWorkByDistance();
  }

  @Override
  public void onResume() {
    super.onResume();
    D.loge("CusListFragment_onResume");
    if (getActivity() == null) {
      return;
    }
    // Reloads the id list and re-marks the icons without a network call, so changes made on other
    // screens show on return.
    getStatusList();
    refreshListView();
  }

  // 支持刷新
  @Override
  protected void requestRefresh() {
    // Same reset as the search handler: footer removed, page 1, current keyword.
    listView.removeFooterView(mView);
    currentPage = 1;
    requestData(keyWord);
  }

  @Override
  protected void requestLoadMore() {
    // The page is increased before the request; onHttpFailure and a non-zero reply code undo it.
    currentPage++;
    requestData(keyWord);
  }

  @Subscribe
  public void onEvent(String event) {
    // Any other string event is ignored.
    if (TextUtils.equals(REFRESH, event))
      requestRefresh();
  }

  private void requestData(String keyWord) {
    Map<String, Object> map = new HashMap<>();
    // Paging values are sent as strings, and customerInfo is added only for a non-empty keyword.
    map.put("pageNo", currentPage + "");
    map.put("pageSize", pageSize + "");
    if (!TextUtils.isEmpty(keyWord)) {
      map.put("customerInfo", keyWord);
    }
    RSAUploadTask task = new RSAUploadTask(ProtocolType.ORDER_CUS_LIST, map, CusListEntity.class);
    setProgressShown(true);
    task.execute();
  }

  /**
   * 通过定位查找门店
   */
  public void requestNetWorkByDistance() {
    // Sent with no parameters.
    HashMap<String, Object> map = new HashMap<>();
    RSAUploadTask task = new RSAUploadTask(ProtocolType.GET_CUSTOMER_BY_DISTANCE, map, VisitlistEntity.class);
    setProgressShown(true);
    task.execute();
  }

  @Override
  protected void onHttpFailure(String url, String params) {
    super.onHttpFailure(url, params);
    // Only list requests roll the page back, and page 1 is never lowered.
    if (TextUtils.equals(url, Protocol.generateUrl(ProtocolType.ORDER_CUS_LIST)) && currentPage > 1) currentPage--;
  }

  @Override
  protected void onHttpSuccess(ProtocolType protocol, Object obj) {
    super.onHttpSuccess(protocol, obj);
    if (!isAdded() || getActivity() == null) {
      return;
    }

    if (protocol == ProtocolType.ORDER_CUS_LIST) {
      CusListEntity bean = (CusListEntity) obj;
      if (TextUtils.equals(bean.code, "0")) {
        if (bean.data != null) {
          int listSetSelectionUp = 0;
          if (bean.data != null) {
            // Page 1 replaces the rows while later pages append them; listSetSelectionUp keeps the
            // old size so the view jumps to the first new row, e.g. with 20 rows loaded and 20
            // more received, selection goes to 20.
            if (currentPage == 1)
              tempCusList.clear();
            listSetSelectionUp = tempCusList.size();
            tempCusList.addAll(bean.data);
            // A short page marks the end: with pageSize 20 and 7 rows returned, the footer is
            // added if any rows exist and load-more is disabled.
            if (bean.data.size() < pageSize) {
              if (tempCusList.size() > 0)
                addFooterView();
              pullFromEndEnable(false);
            } else {
              pullFromEndEnable(true);
            }
          }
          refreshListView();
          if (listSetSelectionUp > 0)
            setListSelection(listSetSelectionUp);
        }
      } else {
        if (getActivity() == null || !isAdded()) {
          return;
        }
        // A non-zero code is passed to UiUtils.updateAndLogin, and a load-more page is rolled
        // back.
        UiUtils.updateAndLogin(bean.code, bean.message, getActivity());
        if (currentPage > 1) currentPage--;
      }
    }
    if (protocol.equals(ProtocolType.GET_CUSTOMER_BY_DISTANCE)) {
      VisitlistEntity visitlistEntity = (VisitlistEntity) obj;
      if (TextUtils.equals(visitlistEntity.code, "0")) {
        // The map opens only when there is at least one nearby store; the list travels as a sticky
        // event, while the total and the nearby count (as a string) travel as extras.
        if (visitlistEntity.data != null && visitlistEntity.data.customerList != null && visitlistEntity.data.customerList.size() > 0) {
          Intent intent = new Intent(getActivity(), VisitMapActivity.class);
          MapDataEvent event = new MapDataEvent(visitlistEntity.data.customerList);
          EventBus.getDefault().postSticky(event);
          intent.putExtra("VisitMapActivity_ALL_STORE", visitlistEntity.data.total);
          intent.putExtra("VisitMapActivity_NEARBY_STORE", visitlistEntity.data.customerList.size() + "");
          UiUtils.startActivity(getActivity(), intent);
        } else {
          UiUtils.showCrouton(getActivity(), visitlistEntity.message);
        }
      } else {
        UiUtils.updateAndLogin(visitlistEntity.code, visitlistEntity.message, getActivity());
      }
    }

    if (protocol == ProtocolType.BINDING_NUMBER) {
      BindingNumberEntity bindingNumberEntity = (BindingNumberEntity) obj;
      if (TextUtils.equals(bindingNumberEntity.code, "0")) {
        // A positive count opens the product screen in JYDD mode for the tapped store; zero or
        // less offers a dialog to bind lines.
        if (bindingNumberEntity.data > 0) {
          Intent intent;
          intent = new Intent(getActivity(), GeneralSubActivity.class);
          intent.putExtra("key_title", clickBean.storeName);
          intent.putExtra("key_class", ProductFragmentNew.class.getName());
          intent.putExtra("product_store_id", clickBean.storeId);
          intent.putExtra("product_cus_name", clickBean.storeName);
          intent.putExtra("product_is_only_look", "0");
          intent.putExtra("ProductFragment_FROM_JYDD", "true");
          UiUtils.startActivity(getActivity(), intent);
        } else {
          UiUtils.showDialogTwoBtnCallBack(getActivity(), "当前店铺未绑定任何品牌商线路，是否去绑定？", "去绑定", "取消");
          // The callback is set on UiUtils after the dialog is shown; the right button opens
          // BindLinesActivity with the store id, the left does nothing.
          UiUtils.setCallback(new UiUtilsTwoBtnCallback() {
            @Override
            public void rightClickListener() {
              Intent intent = new Intent(getActivity(), BindLinesActivity.class);
              intent.putExtra("storeId", clickBean.storeId);
              UiUtils.startActivity(getActivity(), intent);
            }

            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener(String edtContent) {

            }
          });
        }
      } else {
        if (getActivity() == null || !isAdded()) {
          return;
        }
        UiUtils.updateAndLogin(bindingNumberEntity.code, bindingNumberEntity.message, getActivity());
      }
    }
  }

  /**
   * Replaces all rows with the reply's rows after reloading the id list, then redraws.
   */
  private synchronized void initData(CusListEntity bean) {
    getStatusList();
    tempCusList.clear();
    tempCusList.addAll(bean.data);
    refreshListView();
  }

  /**
   * Each row's isCartIcon becomes true only if its storeId equals some id in shopStatusList; a
   * null or empty id list clears every flag.
   */
  private void setCartIcon() {
    if (tempCusList == null || shopStatusList == null || shopStatusList.size() <= 0) {
      if (tempCusList != null) {
        for (int i = 0; i < tempCusList.size(); i++) {
          tempCusList.get(i).isCartIcon = false;
        }
      }
    } else {
      for (int i = 0; i < tempCusList.size(); i++) {
        tempCusList.get(i).isCartIcon = false;
        for (String id : shopStatusList) {
          if (TextUtils.equals(tempCusList.get(i).storeId, id)) {
            tempCusList.get(i).isCartIcon = true;
            break;
          }
        }
      }
    }
  }

  private void refreshListView() {
    setCartIcon();
    showNoDataHint();
    messageDetailsAdapter.notifyDataSetChanged();
  }

  private void getStatusList() {
    String shopStatusString = PreferenceSettings.getSettingString(getContext(), SettingsField.SHOP_SATUS_LIST, "");
    // An empty stored string makes Gson return null, which is replaced by an empty list below.
    shopStatusList = new Gson().fromJson(shopStatusString, new TypeToken<List<String>>() {}.getType());
    if (shopStatusList == null)
      shopStatusList = new ArrayList<>();
  }

  /**
   * 显示无数据提示
   */
  private void showNoDataHint() {
    // The no-data hint is shown whenever the list is null or empty.
    if (tempCusList != null && tempCusList.size() > 0) {
      hideNoDatas();
    } else {
      showNoDatas();
    }
  }

  private void addFooterView() {
    // Removing first keeps the footer from being added twice; it is re-added only when at most one
    // footer remains.
    listView.removeFooterView(mView);
    if (listView.getFooterViewsCount() <= 1) {
      listView.addFooterView(mView, null, false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration in onCreate, so no events reach the fragment after it is destroyed.
    EventBus.getDefault().unregister(this);
  }
}
