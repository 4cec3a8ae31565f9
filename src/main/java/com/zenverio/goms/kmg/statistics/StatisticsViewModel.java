/*
 * Loads historical flight statistics for a date range built around a picked timestamp and
 * publishes the list for the view. When dayMode is true, which is its starting value, the request
 * asks for daily figures across the picked month, with dates as yyyy-MM-dd. Otherwise it asks for
 * monthly figures across the picked year, as yyyy-MM. The range starts at the first day or month
 * and ends at the last one if the picked period lies wholly in the past, or at today's date or
 * month otherwise. Results reach historyFlights only when the server returns a non-null list.
 */
package com.zenverio.goms.kmg.statistics;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.NetClient;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class StatisticsViewModel extends LoadingViewModel {
    /**
     * Changing it only affects the next loadHistory call; nothing here reloads when it changes.
     */
    private ObservableField<Boolean> dayMode;
    private SingleLiveEvent<List<HistoryFlightDO>> historyFlights;

    public final ObservableField<Boolean> getDayMode() {
        return this.dayMode;
    }

    public final SingleLiveEvent<List<HistoryFlightDO>> getHistoryFlights() {
        return this.historyFlights;
    }

    public final void loadHistory(long timeStamp) {
        // date_type is "d" in day mode and "m" otherwise, matching the format used for start and
        // end.
        String dateType = Objects.equals(this.dayMode.get(), Boolean.TRUE) ? "d" : "m";
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("date_type", dateType);
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        String endDate;
        String startDate;
        if (Objects.equals(this.dayMode.get(), Boolean.TRUE)) {
            // True when the picked month is earlier than the current one, including any month of
            // an earlier year; a current or later month ends at today.
            boolean isGreaterThanNow = now.get(Calendar.YEAR) > calendar.get(Calendar.YEAR) || calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) < now.get(Calendar.MONTH);
            if (isGreaterThanNow) {
                // The picked month lies before the current month: end at the picked month's last day.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = DateUtil.format("yyyy-MM-dd", calendar.getTimeInMillis());
            } else {
                endDate = DateUtil.format("yyyy-MM-dd", now.getTimeInMillis());
            }

            // The end date is formatted before this call because setting the day mutates calendar.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startDate = DateUtil.format("yyyy-MM-dd", calendar.getTimeInMillis());
        } else {
            // Only the year is compared here; for the current or a later year the range ends at
            // the current month.
            boolean isGreaterThanNow = now.get(Calendar.YEAR) > calendar.get(Calendar.YEAR);
            if (isGreaterThanNow) {
                // The picked year lies before the current year: end at December of the picked year.
                calendar.set(Calendar.MONTH, 11);
                endDate = DateUtil.format("yyyy-MM", calendar.getTimeInMillis());
            } else {
                endDate = DateUtil.format("yyyy-MM", now.getTimeInMillis());
            }

            // Runs after end is formatted since it mutates the same calendar, making start January
            // of the picked year.
            calendar.set(Calendar.MONTH, 0);
            startDate = DateUtil.format("yyyy-MM", calendar.getTimeInMillis());
        }

        normalParams.put("start", startDate);
        normalParams.put("end", endDate);
        // uid and the range fields are passed as two maps to HttpRequests.mergeParams to build the
        // request.
        Observable<List<HistoryFlightDO>> historyFlight = NetClient.Companion.getRetrofit().create(IStatisticApi.class).getHistoryFlight(HttpRequests.mergeParams(params, normalParams));
        RxUtils.applySchedulers(historyFlight).subscribe(new BaseVMObserver<List<HistoryFlightDO>>(this, false) {
            @Override
            public void onSuccess(List<HistoryFlightDO> data) {
                super.onSuccess(data);
                // A null list is dropped, so observers receive nothing for that call.
                if (data != null) {
                    StatisticsViewModel.this.getHistoryFlights().postValue(data);
                }

            }
        });
    }

    public StatisticsViewModel(Application application) {
        super(application);
        this.dayMode = new ObservableField<>(true);
        this.historyFlights = new SingleLiveEvent<>();
    }
}
