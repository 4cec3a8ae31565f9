/*
 * Lets the user choose or type a license plate, submits it through a presenter, and keeps a
 * history of entered plates in user config under the key "licensplate". initView loads that
 * history from stored JSON. If the history is absent or empty, it creates a new model and seeds it
 * with the current driver's plate. Tapping a row copies the plate into the edit field and records
 * its index in checkPosition, which a later delete event from the event bus uses to remove that
 * entry. The confirm button sends the plate with spaces removed to the presenter and appends the
 * typed text to the history if it is new. The presenter's success callback broadcasts the new
 * plate, writes it into the cached user and closes the screen.
 */
package com.zenverio.goms.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.LicensePlateAdapter;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.LicensePlateModel;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.passenger.LicensePlateChangeView;
import com.zenverio.goms.travel.passenger.LicensePlatePresenter;
import com.zenverio.goms.travel.passenger.LicensePlateView;
import com.zenverio.goms.travel.utils.UserPrefs;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改车牌号界面
 */

public class ChangeLicensePlateActivity extends AppCompatActivity implements View.OnClickListener, LicensePlateChangeView {

    private RecyclerView recyclerView;
    private Button commonButton;
    private TextView titleName;
    private EditText etPosition;
    private View layoutLoading;
    /**
     * Holds a copy of the plate strings for display; every change to list is mirrored by clearing
     * these items, re-adding all of list and notifying.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * The plate history as held by licensePlateModel; row positions in the adapter match indexes
     * here, which onItemClick and the delete handler rely on.
     */
    private List<String> list;
    private LicensePlateModel licensePlateModel;
    private LicensePlatePresenter changeLicensePlatePresenter;

    /**
     * The last plate submitted, with spaces removed; showChangeLicensePlated reads it once the
     * presenter reports success.
     */
    private String licensePlate;
    /**
     * Index of the last tapped row; stays 0 until a row is tapped and is used by the delete-event
     * handler.
     */
    private int checkPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.LAYOUT_CHANGE_LICENSE_PLATE);
        // The check avoids registering twice, which the greenrobot EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created before initView; initView itself does not call the presenter.
        changeLicensePlatePresenter = new LicensePlatePresenter(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the presenter before unregistering, so no presenter callback or bus event is
        // delivered to a destroyed activity.
        changeLicensePlatePresenter.onClose();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        titleName = (TextView)findViewById(TravelViewIds.TITLE_NAME);
        titleName.setText(getResources().getString(TravelStrings.TITLE_LICENSE_PLATE));

        etPosition = (EditText)findViewById(TravelViewIds.ET_POSITION);
        recyclerView = (RecyclerView)findViewById(TravelViewIds.LICENSE_PLATE_LIST);
        commonButton = (Button)findViewById(TravelViewIds.COMMON_BUTTON);
        commonButton.setText(getResources().getString(TravelStrings.BUTTON_CONFIRM));

        layoutLoading = findViewById(TravelViewIds.LAYOUT_LOADING);

        findViewById(TravelViewIds.BACK_BUTTON).setOnClickListener(this);
        commonButton.setOnClickListener(this);

        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(new ArrayList());

        // Every item is a String, so each row is rendered by LicensePlateAdapter.
        mAdapter.register(String.class, new LicensePlateAdapter());

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(getOnItemTouchListener());

        // Parses the stored JSON; an empty default string gives the null that the check below
        // handles.
        licensePlateModel = JsonUtils.fromJson((String) ConfigStore.INSTANCE.getUserValue("licensplate", ""),
                LicensePlateModel.class);
        // A null model and a model with an empty list are both treated as having no history.
        if (null == licensePlateModel || licensePlateModel.getLicensePlateList().size() == 0) {
            licensePlateModel = new LicensePlateModel();
            // The fresh model is saved before the default plate is added to its list.
            UserPrefs.putValue("licensplate", licensePlateModel);
            list = licensePlateModel.getLicensePlateList();
            //设置默认车牌，放在第一位
            if (UserPrefs.getCurrentUser() != null) {
                // Seeds the list with the logged-in driver's current plate so it appears as the
                // first row.
                list.add(UserPrefs.getCurrentUser().getDriver().getLicence_plate());
            }
        }else{
            list = licensePlateModel.getLicensePlateList();
        }
        mAdapter.getItems().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private RecyclerView.OnItemTouchListener getOnItemTouchListener() {
        return new RecyclerItemClickListener(this) {
            @Override
            protected void onItemClick(View view, int position) {
                // Remembers the tapped index so that a later deleteLicensePlateEvent removes this
                // entry.
                checkPosition = position;
                etPosition.setText(list.get(position));
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == TravelViewIds.BACK_BUTTON) {
            this.finish();
        } else if ( id == TravelViewIds.COMMON_BUTTON) {
            // Text made only of spaces counts as empty, so "  " shows the empty-plate toast
            // instead of submitting.
            if (etPosition.getText().toString().replace(" ", "").equals("")) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(TravelStrings.LICENSE_PLATE_EMPTY),
                        Toast.LENGTH_SHORT).show();
            } else {
                licensePlate = etPosition.getText().toString().replace(" ", "");
                // The request is sent before the history is updated; the history update below runs
                // whatever the request's outcome.
                changeLicensePlatePresenter.changeLicensePlate(licensePlate);
                // With an empty history the typed text is added directly, because the loop below
                // would never run.
                if (list.size() == 0) {
                    // The stored entry is the text as typed, spaces included, while the presenter
                    // received the stripped value.
                    list.add(etPosition.getText().toString());
                    licensePlateModel.setLicensePlateList(list);
                    UserPrefs.putValue("licensplate", licensePlateModel);

                    mAdapter.getItems().clear();
                    mAdapter.getItems().addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Adds the text only if no entry equals it: a match breaks out early, and
                    // reaching the last index without a match appends it. For example, with
                    // ["A1","B2"] and "C3", i=0 and i=1 miss, so i=1 appends and the size becomes
                    // 3. Then i=2 matches the new "C3" and breaks.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(etPosition.getText().toString())) {
                            break;
                        } else {
                            if (i == list.size() - 1) {
                                list.add(etPosition.getText().toString());
                                licensePlateModel.setLicensePlateList(list);
                                UserPrefs.putValue("licensplate", licensePlateModel);

                                mAdapter.getItems().clear();
                                mAdapter.getItems().addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.deleteLicensePlateEvent event) {
        // Removes the entry at the last tapped index, which is 0 if no row was tapped.
        list.remove(checkPosition);
        licensePlateModel.setLicensePlateList(list);
        UserPrefs.putValue("licensplate", licensePlateModel);

        // Clears the field because it may still show the plate just removed.
        etPosition.setText("");
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

        // Presenter callbacks may arrive after the activity is finishing or destroyed; in that
        // case the views are left untouched.
        if (layoutLoading == null || isFinishing() || isDestroyed())
            return;

        layoutLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(LicensePlateView presenter) {

    }

    @Override
    public void showChangeLicensePlated(Object result) {
        // Broadcasts the stripped plate so other subscribers can show it.
        EventBus.getDefault().post(new EventBusModel.UpDataLicencePlateEvent(licensePlate));
        if (UserPrefs.getCurrentUser() != null) {
            UserBO user = UserPrefs.getCurrentUser();
            // Keeps the cached user's driver plate in step with the server change; setCurrentUser
            // stores the edited object.
            user.getDriver().setLicence_plate(licensePlate);
            UserPrefs.setCurrentUser(user);
        }
        // The toast uses the base context and is shown after finish() has been requested.
        finish();
        Toast.makeText(getBaseContext(),
                getResources().getString(TravelStrings.LICENSE_PLATE_CHANGED),
                Toast.LENGTH_SHORT).show();
    }
}
