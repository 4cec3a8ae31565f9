package com.zenverio.goms.travel;

/**
 * Compile-time int constants, inlined into callers when they compile. Each name is its value in
 * hex, e.g. viewId7f090316 is 0x7f090316 = 2131297046, and viewId7f090052 is 0x7f090052 =
 * 2131296338.
 */
public final class TravelViewIds {
    /**
     * Keep each name in step with its value when editing. Entries are not in numeric order, so
     * check the whole list for duplicates before adding one.
     */
    public static final int viewId7f090316 = 2131297046;
    public static final int viewId7f0906b0 = 2131297968;
    public static final int viewId7f090317 = 2131297047;
    public static final int viewId7f0906e2 = 2131298018;
    public static final int viewId7f090357 = 2131297111;
    public static final int viewId7f0906e3 = 2131298019;
    public static final int viewId7f09037a = 2131297146;
    public static final int viewId7f0906ea = 2131298026;
    public static final int viewId7f09037b = 2131297147;
    public static final int viewId7f0906fa = 2131298042;
    public static final int viewId7f090380 = 2131297152;
    public static final int viewId7f09073c = 2131298108;
    public static final int viewId7f090382 = 2131297154;
    public static final int viewId7f090747 = 2131298119;
    public static final int viewId7f090386 = 2131297158;
    public static final int viewId7f090749 = 2131298121;
    public static final int viewId7f090389 = 2131297161;
    public static final int viewId7f090756 = 2131298134;
    public static final int viewId7f09038e = 2131297166;
    public static final int viewId7f09075b = 2131298139;
    public static final int viewId7f0903c4 = 2131297220;
    public static final int viewId7f09075e = 2131298142;
    public static final int viewId7f0903e7 = 2131297255;
    public static final int viewId7f090765 = 2131298149;
    public static final int viewId7f0903f1 = 2131297265;
    public static final int viewId7f090798 = 2131298200;
    public static final int viewId7f090401 = 2131297281;
    public static final int viewId7f09079c = 2131298204;
    public static final int viewId7f090406 = 2131297286;
    public static final int viewId7f09079d = 2131298205;
    public static final int viewId7f090429 = 2131297321;
    public static final int viewId7f0907a5 = 2131298213;
    public static final int viewId7f09042b = 2131297323;
    public static final int viewId7f0907a8 = 2131298216;
    public static final int viewId7f09042c = 2131297324;
    public static final int viewId7f0907aa = 2131298218;
    public static final int viewId7f09044d = 2131297357;
    public static final int viewId7f0907ab = 2131298219;
    public static final int viewId7f090450 = 2131297360;
    public static final int viewId7f0907ac = 2131298220;
    public static final int viewId7f09045c = 2131297372;
    public static final int viewId7f0907b5 = 2131298229;
    public static final int viewId7f090469 = 2131297385;
    public static final int viewId7f0907cf = 2131298255;
    public static final int viewId7f090470 = 2131297392;
    public static final int viewId7f09092d = 2131298605;
    public static final int viewId7f0904a7 = 2131297447;
    public static final int viewId7f090939 = 2131298617;
    public static final int viewId7f09054b = 2131297611;
    public static final int viewId7f09093c = 2131298620;
    public static final int viewId7f090583 = 2131297667;
    public static final int viewId7f090942 = 2131298626;
    public static final int viewId7f090052 = 2131296338;
    public static final int viewId7f09059c = 2131297692;
    public static final int viewId7f09094d = 2131298637;
    public static final int viewId7f09007e = 2131296382;
    public static final int viewId7f0905a2 = 2131297698;
    public static final int viewId7f09094e = 2131298638;
    public static final int viewId7f09012a = 2131296554;
    public static final int viewId7f0905a9 = 2131297705;
    public static final int viewId7f09095a = 2131298650;
    public static final int viewId7f090132 = 2131296562;
    public static final int viewId7f0905aa = 2131297706;
    public static final int viewId7f09095e = 2131298654;
    public static final int viewId7f090133 = 2131296563;
    public static final int viewId7f0905b1 = 2131297713;
    public static final int viewId7f090970 = 2131298672;
    public static final int viewId7f090138 = 2131296568;
    public static final int viewId7f0905b4 = 2131297716;
    public static final int viewId7f090992 = 2131298706;
    public static final int viewId7f090139 = 2131296569;
    public static final int viewId7f0905c0 = 2131297728;
    public static final int viewId7f0909a4 = 2131298724;
    public static final int viewId7f090142 = 2131296578;
    public static final int viewId7f0905cd = 2131297741;
    public static final int viewId7f0909ad = 2131298733;
    public static final int viewId7f090156 = 2131296598;
    public static final int viewId7f0905ce = 2131297742;
    public static final int viewId7f0909bf = 2131298751;
    public static final int viewId7f09015d = 2131296605;
    public static final int viewId7f0905eb = 2131297771;
    public static final int viewId7f0909da = 2131298778;
    public static final int viewId7f090160 = 2131296608;
    public static final int viewId7f0905ec = 2131297772;
    public static final int viewId7f0909ed = 2131298797;
    public static final int viewId7f090161 = 2131296609;
    public static final int viewId7f0905f8 = 2131297784;
    public static final int viewId7f0909f2 = 2131298802;
    public static final int viewId7f09016a = 2131296618;
    public static final int viewId7f09066e = 2131297902;
    public static final int viewId7f0909f3 = 2131298803;
    public static final int viewId7f0901d0 = 2131296720;
    public static final int viewId7f090672 = 2131297906;
    public static final int viewId7f090a07 = 2131298823;
    public static final int viewId7f0901df = 2131296735;
    public static final int viewId7f090676 = 2131297910;
    public static final int viewId7f090a1a = 2131298842;
    public static final int viewId7f0901e0 = 2131296736;
    public static final int viewId7f090677 = 2131297911;
    public static final int viewId7f090a1b = 2131298843;
    public static final int viewId7f09020f = 2131296783;
    public static final int viewId7f090678 = 2131297912;
    public static final int viewId7f090a1c = 2131298844;
    public static final int viewId7f090226 = 2131296806;
    public static final int viewId7f090679 = 2131297913;
    public static final int viewId7f090a1d = 2131298845;
    public static final int viewId7f090227 = 2131296807;
    public static final int viewId7f090682 = 2131297922;
    public static final int viewId7f090a5a = 2131298906;
    public static final int viewId7f090255 = 2131296853;
    public static final int viewId7f090683 = 2131297923;
    public static final int viewId7f090a86 = 2131298950;
    public static final int viewId7f090284 = 2131296900;
    public static final int viewId7f090685 = 2131297925;
    public static final int viewId7f0902bb = 2131296955;
    public static final int viewId7f09068b = 2131297931;
    public static final int viewId7f0902bd = 2131296957;
    public static final int viewId7f090692 = 2131297938;
    public static final int viewId7f0902c0 = 2131296960;
    public static final int viewId7f09069b = 2131297947;
    public static final int viewId7f0902c2 = 2131296962;
    public static final int viewId7f0906a5 = 2131297957;
    public static final int viewId7f0902e2 = 2131296994;
    public static final int viewId7f0906aa = 2131297962;

}
