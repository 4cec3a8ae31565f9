/*
 * Binds a release-rate card in a MultiType list, with an airport-level dropdown, a rate-type
 * dropdown, two time-mode tabs and a nested RecyclerView of ranking rows sorted by the chosen
 * metric. Rate types are registered with addRateType before any holder is built, because the
 * holder reads their count only once. onCreateViewHolder builds a RateViewHolder, which stores the
 * Context and creates both popups on the binder. onBindViewHolder fills the level map, refreshes
 * the popups, attaches a fresh inner adapter and wires popup listeners that update the selection
 * fields and call updateRates, which copies, sorts and publishes the chosen level's list.
 * Selections and time mode live on the binder, so every card it binds shares them.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational.ReleaseRateBean.MillionBean;
import com.zenverio.goms.kmg.module.statistics.view.SimpleSelectPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ReleaseRateBinder extends ItemViewBinder<ModelNational.ReleaseRateBean,
        ReleaseRateBinder.RateViewHolder> {

  /**
   * Chooses which getters feed the sort: REALTIME reads getRate, getTnormal_rate and getTweights,
   * while THIS_MONTH reads their now_day_ counterparts.
   */
  public enum TimeMode {
    REALTIME,
    THIS_MONTH
  }

  /**
   * Keys are the displayed labels, so a popup pick is turned back into a level by looking up its
   * text, and insertion order sets the order of the popup items.
   */
  private final LinkedHashMap<String, ModelNational.AirportLevel> airportLevelMap;
  /**
   * Registered rate types with their labels, kept in registration order, which is also the order
   * of the rate popup items.
   */
  private final LinkedHashMap<ModelNational.RateType, String> rateTypeMap;

  /**
   * Both popups are replaced by each RateViewHolder constructor, so these fields hold the popups
   * of the most recently created holder.
   */
  private SimpleSelectPopupWindow airportLevelPopup;
  private SimpleSelectPopupWindow normalRatePopup;

  /**
   * Replaced on every bind, so the popup listeners always act on the inner list of the card bound
   * last.
   */
  private RankViewBinder rankViewBinder;
  private MultiTypeAdapter adapter;

  /**
   * Starts as RELEASE and is changed only by setDefaultRate or by a pick in the rate popup.
   */
  private ModelNational.RateType selectedRateType;
  /**
   * Null until the first bind chooses a default; after that it survives across binds and items.
   */
  private ModelNational.AirportLevel selectedAirportLevel;
  private RateTypeListener rateTypeListener;

  /**
   * Set by the RateViewHolder constructor; populateAirportLevels reads it, so that method only
   * works once a holder exists.
   */
  private Context mContext;
  private TimeMode timeMode;

  public ReleaseRateBinder() {
    airportLevelMap = new LinkedHashMap<>();
    rateTypeMap = new LinkedHashMap<>();

    selectedRateType = ModelNational.RateType.RELEASE;

    timeMode = TimeMode.REALTIME;
  }

  @SuppressLint("DefaultLocale")
  public final void addRateType(ModelNational.RateType type) {
    if (rateTypeMap.containsKey(type)) {
      String format = String.format("type %s added.", Arrays.copyOf(new Object[]{type.toString()}, 1));
      Logger.log("tag", format);
      return;
    }
    Context context = BaseApplication.getContext();
    switch (type) {
      case RELEASE:
        this.rateTypeMap.put(ModelNational.RateType.RELEASE, context.getResources().getString(R.string.release_normal_rate));
        break;
      case TAKE_OFF:
        this.rateTypeMap.put(ModelNational.RateType.TAKE_OFF, context.getResources().getString(R.string.take_off_normal_rate));
        break;
      case WEIGHTED:
        this.rateTypeMap.put(ModelNational.RateType.WEIGHTED, context.getResources().getString(R.string.weighting_normal_rate));
        break;
    }
  }

  /**
   * Read when popups are built; if this type was never added, the rate label is set to null and no
   * rate item is marked selected.
   */
  public final void setDefaultRate(ModelNational.RateType defaultRate) {
    this.selectedRateType = defaultRate;
  }

  public final void setRateTypeListener(RateTypeListener listener) {
    this.rateTypeListener = listener;
  }

  public final void release() {
  }

  /**
   * Builds the label-to-level map in display order: with isTwentyUp the order is AIRPORT,
   * TWENTY_MILLION, TEN_MILLION (10–20 label), TWO_10_MILLION, LESS_TWO_MILLION; without it, four
   * entries, with TEN_MILLION under its over-ten label.
   */
  public final void populateAirportLevels(boolean isTwentyUp) {
    this.airportLevelMap.clear();
    this.airportLevelMap.put(this.mContext.getResources().getString(R.string.harmonize_moment_airport), ModelNational.AirportLevel.AIRPORT);
    if (isTwentyUp) {
      this.airportLevelMap.put(this.mContext.getResources().getString(R.string.more_million_2000), ModelNational.AirportLevel.TWENTY_MILLION);
      this.airportLevelMap.put(this.mContext.getResources().getString(R.string.million_1000_2000), ModelNational.AirportLevel.TEN_MILLION);
    } else {
      this.airportLevelMap.put(this.mContext.getResources().getString(R.string.more_mollion_airport), ModelNational.AirportLevel.TEN_MILLION);
    }
    this.airportLevelMap.put(this.mContext.getResources().getString(R.string.million_200_1000), ModelNational.AirportLevel.TWO_10_MILLION);
    this.airportLevelMap.put(this.mContext.getResources().getString(R.string.million_less_200), ModelNational.AirportLevel.LESS_TWO_MILLION);
  }

  @Override
  public void onBindViewHolder(RateViewHolder holder, ModelNational.ReleaseRateBean item) {
    // The presence of the over-twenty-million group decides both the default level and which label
    // set the level popup offers.
    boolean isTwentyUp = item.getTwenty_million_up() != null;
    if (this.selectedAirportLevel == null) {
      this.selectedAirportLevel = isTwentyUp
              ? ModelNational.AirportLevel.TWENTY_MILLION
              : ModelNational.AirportLevel.AIRPORT;
    }
    // Rebuilt for every item because the label set depends on isTwentyUp; bindPopups then reflects
    // it and the current selections.
    populateAirportLevels(isTwentyUp);
    holder.bindPopups();
    // A fresh inner binder and adapter per bind, seeded with the current rate type; the listeners
    // below reach them through the fields.
    rankViewBinder = new RankViewBinder();
    rankViewBinder.setRateType(selectedRateType);

    LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext());
    RecyclerView recyclerView = holder.itemView.findViewById(R.id.recycle_normal_rate);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new MultiTypeAdapter();
    adapter.register(ModelNational.ReleaseRateBean.MillionBean.ListBean.class, rankViewBinder);
    RecyclerView recycleNormalRate = holder.itemView.findViewById(R.id.recycle_normal_rate);
    recycleNormalRate.setAdapter(adapter);
    // The listener captures this holder and item, so a later pick re-sorts the data of the item
    // bound here.
    normalRatePopup.setListener(new SimpleSelectPopupWindow.OnItemSelectListener() {
      @Override
      public void onItemSelected(SimpleSelectPopupWindow.PopupItem model) {
        TextView tvRate = holder.itemView.findViewById(R.id.tvNormalRate);
        tvRate.setText(model.getText());
        Iterator iterator = rateTypeMap.keySet().iterator();
        while (iterator.hasNext()) {
          ModelNational.RateType type = (ModelNational.RateType) iterator.next();
          String rateName = ReleaseRateBinder.this.rateTypeMap.get(type);
          // Labels are matched case-insensitively; if none matches, selectedRateType keeps its old
          // value but the listener and the re-sort still run.
          if (rateName != null && rateName.equalsIgnoreCase(model.getText())) {
            ReleaseRateBinder.this.selectedRateType = type;
            break;
          }
        }
        if (ReleaseRateBinder.this.rateTypeListener != null) {
          RateTypeListener listener = ReleaseRateBinder.this.rateTypeListener;
          listener.onRateTypeChanged(ReleaseRateBinder.this.selectedRateType);
        }
        ReleaseRateBinder.this.rankViewBinder.setRateType(ReleaseRateBinder.this
                .selectedRateType);
        ReleaseRateBinder.this.updateRates(item);
      }
    });
    airportLevelPopup.setListener(new SimpleSelectPopupWindow.OnItemSelectListener() {
      @Override
      public void onItemSelected(SimpleSelectPopupWindow.PopupItem model) {
        TextView tvAirportLevel = holder.itemView.findViewById(R.id.airport_level);
        tvAirportLevel.setText(model.getText());
        // An unknown text yields null, which makes updateRates skip the switch and leave the
        // current rows in place.
        selectedAirportLevel = airportLevelMap.get(model.getText());
        updateRates(item);
      }
    });
    updateRates(item);
  }

  /**
   * Picks the list for selectedAirportLevel, sorts a copy by the metric of selectedRateType and
   * timeMode, and hands it to the inner adapter.
   */
  private void updateRates(ModelNational.ReleaseRateBean item) {
    List list = null;
    if (selectedAirportLevel != null) {
      switch (selectedAirportLevel) {
        case AIRPORT:
          list = item.getAirport().getList();
          break;
        case TEN_MILLION:
          // TEN_MILLION serves both label sets, so the 10–20 million group is preferred when
          // present and ten_million is the fallback.
          if (item.getTen_to_twenty_million() != null) {
            list = item.getTen_to_twenty_million().getList();
          } else {
            list = item.getTen_million().getList();
          }
          break;
        case TWO_10_MILLION:
          list = item.getMillion().getList();
          break;
        case LESS_TWO_MILLION:
          list = item.getTwo_million().getList();
          break;
        case TWENTY_MILLION:
          list = item.getTwenty_million_up().getList();
          break;
      }
    }
    // A null or empty list leaves the adapter holding whatever it showed before rather than
    // clearing it.
    if (list != null && !list.isEmpty()) {
      // Highest value first, for the selected rate type and time mode.
      List sorted = new ArrayList(list);
      // Float.compare(second, first) reverses the natural order, so RELEASE rates 0.80, 0.95 and
      // 0.60 come out as 0.95, 0.80, 0.60.
      Collections.sort(sorted, new Comparator() {
        @Override
        public final int compare(Object t1, Object t2) {
          float second;
          float first;
          switch (ReleaseRateBinder.this.selectedRateType) {
            case RELEASE:
              second = TimeMode.REALTIME == ReleaseRateBinder.this.timeMode
                      ? ((MillionBean.ListBean) t2).getRate()
                      : ((MillionBean.ListBean) t2).getNow_day_rate();
              first = TimeMode.REALTIME == ReleaseRateBinder.this.timeMode
                      ? ((MillionBean.ListBean) t1).getRate()
                      : ((MillionBean.ListBean) t1).getNow_day_rate();
              return Float.compare(second, first);
            case TAKE_OFF:
              second = TimeMode.REALTIME == ReleaseRateBinder.this.timeMode
                      ? ((MillionBean.ListBean) t2).getTnormal_rate()
                      : ((MillionBean.ListBean) t2).getNow_day_tnormal();
              first = TimeMode.REALTIME == ReleaseRateBinder.this.timeMode
                      ? ((MillionBean.ListBean) t1).getTnormal_rate()
                      : ((MillionBean.ListBean) t1).getNow_day_tnormal();
              return Float.compare(second, first);
            case WEIGHTED:
              second = TimeMode.REALTIME == ReleaseRateBinder.this.timeMode
                      ? ((MillionBean.ListBean) t2).getTweights()
                      : ((MillionBean.ListBean) t2).getNow_day_tweights();
              first = TimeMode.REALTIME == ReleaseRateBinder.this.timeMode
                      ? ((MillionBean.ListBean) t1).getTweights()
                      : ((MillionBean.ListBean) t1).getNow_day_tweights();
              return Float.compare(second, first);
            default:
              // Any RateType other than the three handled values makes the sort throw
              // IllegalStateException.
              throw new IllegalStateException();
          }
        }
      });
      adapter.setItems(sorted);
      adapter.notifyDataSetChanged();
    }

  }

  @Override
  public RateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_release_rate, parent, false);
    return new RateViewHolder(rootView);
  }

  public interface RateTypeListener {
    void onRateTypeChanged(ModelNational.RateType type);
  }

  /**
   * An inner class, so it reads and writes the binder's fields directly, including mContext and
   * both popup fields.
   */
  public final class RateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final boolean hasMultipleRates;
    private Drawable arrowDrawable;

    public RateViewHolder(View itemView) {

      super(itemView);

      mContext = itemView.getContext();
      // Fills the level map once so bindPopups has labels before the first bind, which rebuilds it
      // for the actual item.
      populateAirportLevels(false);
      // Fixed at construction, so rate types added afterwards do not enable the arrow or the rate
      // popup for this holder.
      hasMultipleRates = rateTypeMap.size() > 1;
      itemView.findViewById(R.id.airport_level).setOnClickListener(this);
      itemView.findViewById(R.id.tvNormalRate).setOnClickListener(this);
      itemView.findViewById(R.id.tv_realtime).setOnClickListener(this);
      itemView.findViewById(R.id.tv_this_month).setOnClickListener(this);

      normalRatePopup = new SimpleSelectPopupWindow(mContext);
      airportLevelPopup = new SimpleSelectPopupWindow(mContext);
      bindPopups();
      // The drawable is mutated so its color filter stays off other users of the same resource;
      // explicit bounds are set because setCompoundDrawables draws with the bounds the drawable
      // already has.
      arrowDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_down);
      if (arrowDrawable != null) {
        arrowDrawable = arrowDrawable.mutate();
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(),
                arrowDrawable.getIntrinsicHeight());
        arrowDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.blue_3F95FF),
                PorterDuff.Mode.SRC_IN);
      }
      updateCompoundDrawables();
    }

    /**
     * Puts the arrow to the left of the active time tab and removes it from the other one.
     */
    private void updateCompoundDrawables() {
      switch (ReleaseRateBinder.this.timeMode) {
        case REALTIME:
          TextView tvRealtime = itemView.findViewById(R.id.tv_realtime);
          tvRealtime.setCompoundDrawables(arrowDrawable, null, null, null);
          TextView tvThisMonth = itemView.findViewById(R.id.tv_this_month);
          tvThisMonth.setCompoundDrawables(null, null, null, null);
          break;
        case THIS_MONTH:
          TextView tvThisMonth1 = itemView.findViewById(R.id.tv_this_month);
          tvThisMonth1.setCompoundDrawables(arrowDrawable, null, null, null);
          TextView tvRealtime1 = itemView.findViewById(R.id.tv_realtime);
          tvRealtime1.setCompoundDrawables(null, null, null, null);
          break;
      }
    }

    /**
     * Rebuilds both popups' item lists from the maps, marking the current selections, and sets the
     * two labels to match.
     */
    public final void bindPopups() {
      ArrayList<SimpleSelectPopupWindow.PopupItem> rateItems = new ArrayList<>();
      Iterator iterator = rateTypeMap.keySet().iterator();
      while (iterator.hasNext()) {
        ModelNational.RateType type = (ModelNational.RateType) iterator.next();
        if (rateTypeMap.get(type) != null) {
          Object rateName = rateTypeMap.get(type);
          Objects.requireNonNull(rateName);
          rateItems.add(new SimpleSelectPopupWindow.PopupItem((String) rateName,
                  type == selectedRateType));
        }
      }
      TextView tvNormalRate = (TextView) itemView.findViewById(R.id.tvNormalRate);
      // Shows the label of the selected type, which is null when that type was never added.
      tvNormalRate.setText((CharSequence) rateTypeMap.get(selectedRateType));
      SimpleSelectPopupWindow popup = ReleaseRateBinder.this.normalRatePopup;
      popup.setItems(rateItems);
      ArrayList<SimpleSelectPopupWindow.PopupItem> levelItems = new ArrayList<>();
      Iterator levelIterator = airportLevelMap.keySet().iterator();

      while (levelIterator.hasNext()) {
        String title = (String) levelIterator.next();
        Object level = airportLevelMap.get(title);
        boolean selected = selectedAirportLevel == level;
        levelItems.add(new SimpleSelectPopupWindow.PopupItem(title, selected));
        // Only the title whose level equals the selection updates the label; with no match, the
        // label keeps its previous text.
        if (selectedAirportLevel == airportLevelMap.get(title)) {
          TextView tvAirportLevel = itemView.findViewById(R.id.airport_level);
          tvAirportLevel.setText((CharSequence) title);
        }
      }

      popup = ReleaseRateBinder.this.airportLevelPopup;
      popup.setItems(levelItems);
      ImageView arrow = itemView.findViewById(R.id.arrow);
      // The arrow beside the rate label is shown only when there is more than one rate type to
      // choose from.
      arrow.setVisibility(hasMultipleRates ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
      int itemId = view.getId();
      switch (itemId) {
        case R.id.airport_level:
          PopupWindow popup = ReleaseRateBinder.this.airportLevelPopup;
          TextView tv = itemView.findViewById(R.id.airport_level);
          TextView tvAirportLevel = itemView.findViewById(R.id.airport_level);
          // Shifts the dropdown left by half the label width plus 70 pixels; for a 200-pixel label
          // the x offset is -170.
          popup.showAsDropDown(tv, -(tvAirportLevel.getWidth() / 2 + 70), 0);
          break;
        case R.id.tvNormalRate:
          // With a single rate type, tapping the label does nothing.
          if (!ReleaseRateBinder.RateViewHolder.this.hasMultipleRates) {
            break;
          }
          popup = ReleaseRateBinder.this.normalRatePopup;
          popup.showAsDropDown(itemView.findViewById(R.id.tvNormalRate));
          break;
        case R.id.tv_realtime:
          timeMode = TimeMode.REALTIME;
          // Notifying the outer adapter rebinds the cards, so onBindViewHolder calls updateRates
          // again and the rows are re-sorted under the new time mode.
          getAdapter().notifyDataSetChanged();
          updateCompoundDrawables();
          break;
        case R.id.tv_this_month:
          timeMode = TimeMode.THIS_MONTH;
          getAdapter().notifyDataSetChanged();
          updateCompoundDrawables();
          break;
      }
    }
  }
}
