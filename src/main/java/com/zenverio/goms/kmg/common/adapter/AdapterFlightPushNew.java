/*
 * Lists PushCheckModel entries using two row layouts. Items whose getRange() is non-null go to
 * CombinationPushProvider (type 18), and all others go to SinglePushProvider (type 17).
 * getItemType picks the number for each position, and the adapter routes the row to the provider
 * whose getItemViewType returns that number. Each provider then binds the item through its own
 * data-binding class.
 */
package com.zenverio.goms.kmg.common.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.databinding.PushCheckBinding;
import com.zenverio.goms.kmg.databinding.PushCheckBinding2;
import com.zenverio.goms.kmg.model.json.PushCheckModel;

import java.util.List;
import androidx.databinding.DataBindingUtil;

public final class AdapterFlightPushNew extends BaseProviderMultiAdapter<PushCheckModel> {

  public static final Companion companion = new Companion();

  public static final class Companion {
    private Companion() {
    }
  }

  @Override
  protected int getItemType(List<? extends PushCheckModel> data, int position) {
    // For example, an item with a range set yields 18 and gets the combination layout, while a
    // null range yields 17 and the single layout. These two numbers must stay in step with the
    // providers.
    return data.get(position).getRange() != null ? 18 : 17;
  }

  public AdapterFlightPushNew() {
    super(null);
    // Both providers must be registered, one for each type that getItemType can return.
    addItemProvider(new SinglePushProvider());
    addItemProvider(new CombinationPushProvider());
  }

  public final class SinglePushProvider extends BaseItemProvider<PushCheckModel> {

    /**
     * Reassigned on each convert, so it only refers to the row bound last.
     */
    private PushCheckBinding2 binding;

    @Override
    public int getItemViewType() {
      return 17;
    }

    @Override
    public int getLayoutId() {
      return R.layout.item_flight_push_new_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PushCheckModel item) {
      binding = DataBindingUtil.bind(helper.itemView);
      if (binding == null) {
        throw new NullPointerException();
      }
      // The single layout receives the item through setPushCheck.
      binding.setPushCheck(item);
    }

  }
  public final class CombinationPushProvider extends BaseItemProvider<PushCheckModel> {

    private PushCheckBinding binding;

    @Override
    public int getItemViewType() {
      return 18;
    }

    @Override
    public int getLayoutId() {
      return R.layout.item_flight_push_new_combination;
    }

    @Override
    public void convert(BaseViewHolder helper, PushCheckModel item) {
      binding = DataBindingUtil.bind(helper.itemView);
      if (binding == null) {
        throw new NullPointerException();
      }
      // The combination binding takes the item through setModel, not setPushCheck as the single
      // layout does.
      binding.setModel(item);
    }

  }
}
