/*
 * Shows DutyBookSimple items in a provider-based RecyclerView adapter where every row has item
 * type 18, so the single DutyBookSimpleProvider draws all of them. Each bind attaches data binding
 * to the row view and passes the item in through setDutyBook.
 */
package com.zenverio.goms.kmg.common.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.databinding.DutyBookPhoneBinding;
import com.zenverio.goms.kmg.model.DutyBookSimple;

import java.util.List;
import androidx.databinding.DataBindingUtil;

public final class AdapterDutyBookSimple extends BaseProviderMultiAdapter<DutyBookSimple> {

  public static final Companion companion = new Companion();

  public static final class Companion {
    private Companion() {
    }
  }

  @Override
  protected int getItemType(List<? extends DutyBookSimple> data, int position) {
    // Every position maps to type 18. This must match DutyBookSimpleProvider.getItemViewType, or
    // the adapter finds no provider for the row.
    return 18;
  }

  public AdapterDutyBookSimple() {
    // Passing null starts the adapter without a supplied data list.
    super(null);
    addItemProvider(new DutyBookSimpleProvider());
  }

  public final class DutyBookSimpleProvider extends BaseItemProvider<DutyBookSimple> {

    /**
     * Holds the binding of the most recently bound row and is overwritten on every convert call,
     * so it does not stand for any single row.
     */
    private DutyBookPhoneBinding binding;

    @Override
    public int getItemViewType() {
      return 18;
    }

    @Override
    public int getLayoutId() {
      return R.layout.item_duty_book_simple;
    }

    @Override
    public void convert(BaseViewHolder helper, DutyBookSimple item) {
      // DataBindingUtil.bind returns the row's existing binding or creates one. A null result is
      // turned into a NullPointerException here rather than being skipped silently.
      binding = DataBindingUtil.bind(helper.itemView);
      if (binding == null) {
        throw new NullPointerException();
      }
      binding.setDutyBook(item);
    }

  }
}
