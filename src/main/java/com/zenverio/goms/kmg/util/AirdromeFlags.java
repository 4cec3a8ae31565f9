package com.zenverio.goms.kmg.util;

import com.zenverio.goms.util.ConfigStore;

import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.session.SessionManager;

import kotlin.text.StringsKt;

/**
 * Airport-dependent feature switches. The "current" checks read the session's airport system
 * prefix, and the "selected" checks read the session's airport IATA code. Each method's getter,
 * not its name, decides which value is compared.
 */
public final class AirdromeFlags {

    public static final AirdromeFlags INSTANCE = new AirdromeFlags();

    private AirdromeFlags() {
    }

    /**
     * Returns false when there is no soft config or no theme value. Only then is the theme
     * compared with "dark".
     */
    public static final boolean isDarkFidsTheme() {
        SoftConfigBO softConfig = SessionManager.INSTANCE.getSoftConfig();
        if (softConfig == null) {
            return false;
        }
        String fidsTheme = softConfig.getFidsTheme();
        if (fidsTheme != null) {
            return StringsKt.equals(fidsTheme, "dark", true);
        }
        return false;
    }

    public static final boolean isDisabled() {
        return false;
    }

    public static final boolean isHghCurrent() {
        return INSTANCE.isSelectedAirport("HGH");
    }

    public static final boolean isHghSelected() {
        return INSTANCE.isSelectedAirport("HGH");
    }

    /**
     * A prefix that matches nothing in airportCodes yields true. A prefix that does match yields
     * true only for KMG, PVG or KWE. Example: "SJW" is in airportCodes but not in the second list,
     * so the result is false. AdsbTokenFetcher picks its token source from this result.
     */
    public static final boolean isInLegacyAirportSet() {
        String currentAirport = INSTANCE.getCurrentAirport();
        if (!INSTANCE.containsAirport(airportCodes, currentAirport)) {
            return true;
        }
        return INSTANCE.containsAirport(new String[]{"KMG", "PVG", "KWE"}, currentAirport);
    }

    /**
     * This is the same first-match scan as containsAirport, over its own regional list. It returns
     * false when nothing matches.
     */
    public static final boolean isInRegionalList(String iata) {
        String[] airportCodes = {"KMG", "BSD", "LJG", "JHG", "LUM", "TCZ", "DIG", "DLU", "SYM", "LNJ", "WNH", "ZAT", "NLH", "CWJ", "JMJ", "NNG", "KWL", "LZH", "BHY", "WUZ", "AEB", "HCJ", "YLX"};
        int length = airportCodes.length;
        String match = null;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            String code = airportCodes[index];
            if (StringsKt.equals(code, iata, true)) {
                match = code;
                break;
            }
            index++;
        }
        return match != null;
    }

    public static final boolean isJhgZyiNtgEnySelected() {
        String[] airportCodes = {"JHG", "ZYI", "NTG", "ENY"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    public static final boolean isJjnOrPvg() {
        // These codes are lower case, unlike the other lists, but they go through the same
        // comparison call.
        String[] airportCodes = {"jjn", "pvg"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    public static final boolean isJjnSelected() {
        return INSTANCE.isSelectedAirport("JJN");
    }

    public static final boolean isKmgCurrent() {
        return INSTANCE.isCurrentAirport("KMG");
    }

    public static final boolean isKmgCurrentAlt() {
        return INSTANCE.isCurrentAirport("KMG");
    }

    public static final boolean isKmgCurrentOnly() {
        return INSTANCE.isCurrentAirport("KMG");
    }

    public static final boolean isKmgCurrentOnlyAlt() {
        return INSTANCE.isCurrentAirport("KMG");
    }

    public static final boolean isKmgMainSelected() {
        return INSTANCE.isSelectedAirport("KMG");
    }

    public static final boolean isKmgOnly() {
        String[] airportCodes = {"KMG"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    public static final boolean isKmgOrKhn() {
        String[] airportCodes = {"KMG", "KHN"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    public static final boolean isKmgOrKwe() {
        String[] airportCodes = {"KMG", "KWE"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    /**
     * The radar map (FragmentRadar) lays out the stands where its map controller turns to the ground view when zoomed
     * in on the airport (ParkingMapController: KMG, KWE).
     */
    public static final boolean isParkingPlaceSupported() {
        return isKmgOrKwe();
    }

    public static final boolean isKmgOrKweSelected() {
        String[] airportCodes = {"KMG", "KWE"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    public static final boolean isKmgOrZyi() {
        String[] airportCodes = {"KMG", "ZYI"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    public static final boolean isKmgSelected() {
        return INSTANCE.isSelectedAirport("KMG");
    }

    public static final boolean isKmgSelectedOnly() {
        return INSTANCE.isSelectedAirport("KMG");
    }

    /** The emergency (rescue) polling runs for KMG. */
    public static final boolean isEmergencyEnabled() {
        return INSTANCE.isSelectedAirport("KMG");
    }

    /** The warning and maintenance notification sections exist for KMG and KWE. */
    public static final boolean supportsWarningAndMaintain() {
        String[] airportCodes = {"KMG", "KWE"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    /**
     * The area notice data (parking places, cars) is kept where the monitor tab shows the area
     * monitor, i.e. outside the legacy set that shows the radar instead (ActivityMain).
     */
    public static final boolean isAreaInfoEnabled() {
        return !isInLegacyAirportSet();
    }

    /**
     * The ground mode (parking places, cars) of both maps: the area monitor's airports, which keep
     * the area notice data (isAreaInfoEnabled), and the radar's airports whose map turns to the
     * ground view (isParkingPlaceSupported). No airport list for it survives.
     */
    public static final boolean isGroundEnabled() {
        return isAreaInfoEnabled() || isParkingPlaceSupported();
    }

    /**
     * The linked base-airport data is in use once AirportHelper has stored it
     * ("new_linked_airport_data", as FlightNavigator reads it): pickers and history then use the
     * new airport screens and store.
     */
    public static final boolean useBaseAirport() {
        return (Boolean) ConfigStore.getAppValue("new_linked_airport_data", false);
    }

    /** Same switch as useBaseAirport: the new airport picker (ActivitySelectAridromeNew). */
    public static final boolean isNewFlightEnabled() {
        return useBaseAirport();
    }

    /**
     * Segment origins are coloured by the regional list (isInRegionalList), which is KMG's region,
     * so the regional mode is on where the current airport is KMG.
     */
    public static final boolean isRegionalModeEnabled() {
        return INSTANCE.isCurrentAirport("KMG");
    }

    /**
     * The VIP (customer level) setting needs the VIP permission where FlightListSettings builds it
     * from that permission: the PVG-only case of buildAllSettings.
     */
    public static final boolean requiresVipPermission() {
        return isPvgSelectedOnly();
    }

    /**
     * The ground-task module has its own servers for JHG, ZYI and NTG (task/config/ApiUrlProvider),
     * the airports of isJhgZyiNtgEnySelected: task pushes are handled there.
     */
    public static final boolean isTaskEnabled() {
        return isJhgZyiNtgEnySelected();
    }

    /** The "switch to task" entry of the statistics home: the same airports as isTaskEnabled. */
    public static final boolean isTaskSwitchEnabled() {
        return isTaskEnabled();
    }

    /**
     * The flight-list push section reads the airport notice settings (getAirportNoticeSetting),
     * which exist where the notice settings do: KMG and KWE, as supportsWarningAndMaintain.
     */
    public static final boolean isPushSettingEnabled() {
        return isKmgOrKweSelected();
    }

    /**
     * The in-airport car service entry (travel) sits on both maps next to the car data, so it is
     * offered where their ground mode is (isGroundEnabled). A guess from the callers: no airport
     * list for it survives.
     */
    public static final boolean isTravelEnabled() {
        return isGroundEnabled();
    }

    /**
     * The group chat's voice-capable input (ChatInputView) instead of the old text-only row. A guess
     * from the callers: offered outside the legacy airport set, like the other newer screens.
     */
    public static final boolean isNewInputEnabled() {
        return !isInLegacyAirportSet();
    }

    /** The build that serves every airport's accounts (isVirtualAcdm), as the login takes them. */
    public static final boolean isAirportVersion() {
        return isVirtualAcdm();
    }

    /** The login's remember-password switch is hidden only in the virtual KWE build. */
    public static final boolean isRememberPasswordHidden() {
        return isVirtualAcdmIsKwe();
    }

    public static final boolean isKweCurrent() {
        return INSTANCE.isCurrentAirport("KWE");
    }

    /**
     * This is the same scan as containsAirport, over a single code against the selected IATA.
     */
    public static final boolean isKweSelected() {
        String[] airportCodes = {"KWE"};
        String selectedAirport = INSTANCE.getSelectedAirport();
        int length = airportCodes.length;
        String match = null;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            String code = airportCodes[index];
            if (StringsKt.equals(code, selectedAirport, true)) {
                match = code;
                break;
            }
            index++;
        }
        return match != null;
    }

    /**
     * The result is negated, so it is true for every airport outside the list. Adding a code here
     * turns the feature off for that airport.
     */
    public static final boolean isNotInExtendedList() {
        String[] airportCodes = {"CSX", "ENY", "HNA", "HUZ", "KHN", "KWE", "LHW", "MIG", "NGB", "NKG", "NLT", "SHA", "SHE", "SWA", "TSN", "URC", "WNZ", "WUX", "YIH", "YIN", "ZUH"};
        return !INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    /**
     * The result is negated against the current prefix. This list is the extended list plus CGQ
     * and KMG.
     */
    public static final boolean isNotInFullList() {
        String[] airportCodes = {"CGQ", "CSX", "ENY", "HNA", "HUZ", "KHN", "KMG", "KWE", "LHW", "MIG", "NGB", "NKG", "NLT", "SHA", "SHE", "SWA", "TSN", "URC", "WNZ", "WUX", "YIH", "YIN", "ZUH"};
        return !INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    public static final boolean isNotInMainList() {
        String[] airportCodes = {"CSX", "ENY", "HFE", "HNA", "HUZ", "KHN", "KWE", "LHW", "MIG", "NGB", "NKG", "NLT", "PVG", "SHA", "SHE", "SWA", "TSN", "URC", "WNZ", "WUX", "YIH", "YIN", "ZUH", "JJN"};
        return !INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    public static final boolean isNotInSecondaryList() {
        String[] airportCodes = {"CSX", "ENY", "HNA", "HUZ", "JJN", "LHW", "MIG", "NGB", "NLT", "SHA", "SHE", "SWA", "URC", "WUX", "YIN", "ZUH", "YIH"};
        return !INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    public static final boolean isNotInShortList() {
        String[] airportCodes = {"SHE", "CSX", "HNA", "SHA", "YIN", "NLT", "ENY"};
        return !INSTANCE.containsAirport(airportCodes, INSTANCE.getCurrentAirport());
    }

    public static final boolean isNotPvgSelected() {
        return !INSTANCE.isSelectedAirport("PVG");
    }

    public static final boolean isPvgCurrent() {
        return INSTANCE.isSelectedAirport("PVG");
    }

    public static final boolean isPvgSelected() {
        return INSTANCE.isSelectedAirport("PVG");
    }

    public static final boolean isPvgSelectedOnly() {
        return INSTANCE.isSelectedAirport("PVG");
    }

    public static final boolean isPvgZyiYiwSelected() {
        String[] airportCodes = {"PVG", "ZYI", "YIW"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    public static final boolean isVirtualAcdm() {
        String upperCase = "VIRTUAL_ACDM".toUpperCase();
        return StringsKt.contains(upperCase, "ACDM", false);
    }

    public static final boolean isVirtualAcdmIsKwe() {
        String upperCase = "VIRTUAL_ACDM".toUpperCase();
        return upperCase.equals("KWE");
    }

    public static final boolean isZyiCurrent() {
        return INSTANCE.isSelectedAirport("ZYI");
    }

    public static final boolean isZyiOrYiw() {
        String[] airportCodes = {"ZYI", "YIW"};
        return INSTANCE.containsAirport(airportCodes, INSTANCE.getSelectedAirport());
    }

    /**
     * A linear scan that stops at the first code for which StringsKt.equals with iata (ignoring case) returns true. An empty
     * array always yields false.
     */
    private final boolean containsAirport(String[] airportCodes, String iata) {
        int length = airportCodes.length;
        String match = null;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            String code = airportCodes[index];
            if (StringsKt.equals(code, iata, true)) {
                match = code;
                break;
            }
            index++;
        }
        return match != null;
    }

    private final String getCurrentAirport() {
        return SessionManager.INSTANCE.getAirportSystemPrefix();
    }

    private final String getSelectedAirport() {
        return SessionManager.INSTANCE.getAirportIata();
    }

    private final boolean isCurrentAirport(String iata) {
        return StringsKt.equals(getCurrentAirport(), iata, true);
    }

    private final boolean isSelectedAirport(String iata) {
        return StringsKt.equals(getSelectedAirport(), iata, true);
    }

    /**
     * Lower-case codes read only by isInLegacyAirportSet. A prefix missing from this list is
     * treated as legacy there.
     */
    private static final String[] airportCodes = {"kmg", "kwe", "wux", "ngb", "pvg", "huz", "tsn", "hna", "she", "csx", "sha", "nkg", "lhw", "zuh", "nlt", "yin", "yih", "mig", "swa", "hgh", "hfe", "jjn", "khn", "eny", "jhg", "ntg", "zyi", "sjw"};

    public final boolean isKmgSelectedMember() {
        return isSelectedAirport("KMG");
    }

    public final boolean isVirtualAcdmKwe() {
        return StringsKt.equals("VIRTUAL_ACDM", "KWE", true);
    }
}
