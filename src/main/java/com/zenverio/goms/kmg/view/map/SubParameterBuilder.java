/*
 * Builds a subscription SubParameter from the saved filter flags and the logged-in user's airport.
 * The airport is one end of every route line. With no excluded items, two lines pair it with "*"
 * as origin and as destination; otherwise each excluded item gets a line in each direction.
 * Selected items, joined by spaces, become an airline include list or an except list, depending on
 * the default-selected flag. The flags and the finished builder are both logged as JSON.
 */
package com.zenverio.goms.kmg.view.map;

import android.content.Context;

import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.kmg.adsb.AdsbFilterConfig;
import com.zenverio.goms.kmg.adsb.FilterFlags;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 订阅各种条件的封装处理过程
 */
public final class SubParameterBuilder {
    /**
     * Singleton holder; buildSubParameter is static and the class has no fields besides this one.
     */
    public static final SubParameterBuilder INSTANCE;

    static {
        SubParameterBuilder basicsBuilder = new SubParameterBuilder();
        INSTANCE = basicsBuilder;
    }

    private SubParameterBuilder() {
    }

    public static final SubParameter buildSubParameter(Context context) {
        FilterFlags filterFlags = AdsbFilterConfig.instance.getFilterParam(context);
        Logger.log("save filter param", String.valueOf(AndroidExtKt.toJson(filterFlags)));
        SubParameter.Builder builder = new SubParameter.Builder();
        SubParameter.LineAndAirline lineAndAirline = new SubParameter.LineAndAirline();
        AcdmLoginModel user = SessionManager.INSTANCE.getUser();
        AcdmLoginModel.AirportInfoBean airport_info;
        // Null when there is no user or no airport info, in which case every line carries a null
        // airport end.
        String airportIata = (user == null || (airport_info = user.airport_info) == null) ? null :
                airport_info.airport_iata;
        ArrayList<SubParameter.Line> lines = new ArrayList<>();
        if (filterFlags.getExcludedItems().isEmpty()) {
            SubParameter.Line inboundLine = new SubParameter.Line();
            inboundLine.setOrg("*");
            inboundLine.setDst(airportIata);
            lines.add(inboundLine);
            SubParameter.Line outboundLine = new SubParameter.Line();
            outboundLine.setOrg(airportIata);
            outboundLine.setDst("*");
            lines.add(outboundLine);
        } else {
            // Each item yields two lines, item to airport and airport to item, so two items give
            // four lines.
            Iterator<String> it = filterFlags.getExcludedItems().iterator();
            while (it.hasNext()) {
                String item = it.next();
                SubParameter.Line inboundLine = new SubParameter.Line();
                inboundLine.setOrg(item);
                inboundLine.setDst(airportIata);
                lines.add(inboundLine);
                SubParameter.Line outboundLine = new SubParameter.Line();
                outboundLine.setOrg(airportIata);
                outboundLine.setDst(item);
                lines.add(outboundLine);
            }
        }
        lineAndAirline.setLines(lines);
        if (!filterFlags.getSelectedItems().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> selectedIt = filterFlags.getSelectedItems().iterator();
            while (selectedIt.hasNext()) {
                // Adds the space only between items, so X and Y give "X Y".
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(selectedIt.next());
            }
            // True makes the joined list an include list and false makes it an except list; with
            // no selected items, neither is set.
            if (filterFlags.getDefaultSelected()) {
                lineAndAirline.setAirlineInclude(sb.toString());
            } else {
                lineAndAirline.setAirlineExcept(sb.toString());
            }
        }
        builder.setLineAndAirline(lineAndAirline);
        Logger.log("sub msg", String.valueOf(AndroidExtKt.toJson(builder)));
        return builder.build();
    }
}
