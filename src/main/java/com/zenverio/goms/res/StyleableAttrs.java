/*
 * Holds forty styleableIndex ints and sixty styleableAttrs int arrays, all assigned once in a
 * static initializer, followed by fields taken from R.styleable. The ints range from 0 to 12 and
 * mostly count upward from 0 in short runs. Every non-empty array lists its values in ascending
 * order; one array is empty and two have equal contents. Because the static block sets the forty
 * ints rather than initializers, none of them is a compile-time constant.
 */
package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

public final class StyleableAttrs {
    /**
     * These are blank finals, so the compiler demands that each be assigned exactly once in the
     * static block below; leaving one out or assigning it twice fails to compile. Not being
     * constant expressions, they cannot serve as switch case labels, and readers get the value at
     * run time instead of an inlined copy.
     */
    public static final int styleableIndex01;
    public static final int styleableIndex02;
    public static final int styleableIndex03;
    public static final int styleableIndex04;
    public static final int styleableIndex05;
    public static final int styleableIndex06;
    public static final int styleableIndex07;
    public static final int styleableIndex08;
    public static final int styleableIndex09;
    public static final int styleableIndex10;
    public static final int styleableIndex11;
    public static final int styleableIndex12;
    public static final int styleableIndex13;
    public static final int styleableIndex14;
    public static final int styleableIndex15;
    public static final int styleableIndex16;
    public static final int styleableIndex17;
    public static final int styleableIndex18;
    public static final int styleableIndex19;
    public static final int styleableIndex20;
    public static final int styleableIndex21;
    public static final int styleableIndex22;
    public static final int styleableIndex23;
    public static final int styleableIndex24;
    public static final int styleableIndex25;
    public static final int styleableIndex26;
    public static final int styleableIndex27;
    public static final int styleableIndex28;
    public static final int styleableIndex29;
    public static final int styleableIndex30;
    public static final int styleableIndex31;
    public static final int styleableIndex32;
    public static final int styleableIndex33;
    public static final int styleableIndex34;
    public static final int styleableIndex35;
    public static final int styleableIndex36;
    public static final int styleableIndex37;
    public static final int styleableIndex38;
    public static final int styleableIndex39;
    public static final int styleableIndex40;
    /**
     * final fixes only the array reference: every reader shares the one array object, so storing
     * into an element changes what all other readers see. Only reassigning the field itself is
     * rejected by the compiler.
     */
    public static final int[] styleableAttrs01;
    public static final int[] styleableAttrs02;
    public static final int[] styleableAttrs03;
    public static final int[] styleableAttrs04;
    public static final int[] styleableAttrs05;
    public static final int[] styleableAttrs06;
    public static final int[] styleableAttrs07;
    public static final int[] styleableAttrs08;
    public static final int[] styleableAttrs09;
    public static final int[] styleableAttrs10;
    public static final int[] styleableAttrs11;
    public static final int[] styleableAttrs12;
    public static final int[] styleableAttrs13;
    public static final int[] styleableAttrs14;
    public static final int[] styleableAttrs15;
    public static final int[] styleableAttrs16;
    public static final int[] styleableAttrs17;
    public static final int[] styleableAttrs18;
    public static final int[] styleableAttrs19;
    public static final int[] styleableAttrs20;
    public static final int[] styleableAttrs21;
    public static final int[] styleableAttrs22;
    public static final int[] styleableAttrs23;
    public static final int[] styleableAttrs24;
    public static final int[] styleableAttrs25;
    public static final int[] styleableAttrs26;
    public static final int[] styleableAttrs27;
    public static final int[] styleableAttrs28;
    public static final int[] styleableAttrs29;
    public static final int[] styleableAttrs30;
    public static final int[] styleableAttrs31;
    public static final int[] styleableAttrs32;
    public static final int[] styleableAttrs33;
    public static final int[] styleableAttrs34;
    public static final int[] styleableAttrs35;
    public static final int[] styleableAttrs36;
    public static final int[] styleableAttrs37;
    public static final int[] styleableAttrs38;
    public static final int[] styleableAttrs39;
    public static final int[] styleableAttrs40;
    public static final int[] styleableAttrs41;
    public static final int[] styleableAttrs42;
    public static final int[] styleableAttrs43;
    public static final int[] styleableAttrs44;
    public static final int[] styleableAttrs45;
    public static final int[] styleableAttrs46;
    public static final int[] styleableAttrs47;
    public static final int[] styleableAttrs48;
    public static final int[] styleableAttrs49;
    public static final int[] styleableAttrs50;
    public static final int[] styleableAttrs51;
    public static final int[] styleableAttrs52;
    public static final int[] styleableAttrs53;
    public static final int[] styleableAttrs54;
    public static final int[] styleableAttrs55;
    public static final int[] styleableAttrs56;
    public static final int[] styleableAttrs57;
    public static final int[] styleableAttrs58;
    public static final int[] styleableAttrs59;
    public static final int[] styleableAttrs60;

    static {
        // styleableIndex01 to 07 take the values 2, 3, 4, 0, 5, 1 and 6, using each number from 0
        // to 6 once; 08 is a lone 2, and 09 to 11 run 0, 1, 2.
        styleableIndex01 = 2;
        styleableIndex02 = 3;
        styleableIndex03 = 4;
        styleableIndex04 = 0;
        styleableIndex05 = 5;
        styleableIndex06 = 1;
        styleableIndex07 = 6;
        styleableIndex08 = 2;
        styleableIndex09 = 0;
        styleableIndex10 = 1;
        styleableIndex11 = 2;
        // 12 to 19 count straight up from 0 to 7.
        styleableIndex12 = 0;
        styleableIndex13 = 1;
        styleableIndex14 = 2;
        styleableIndex15 = 3;
        styleableIndex16 = 4;
        styleableIndex17 = 5;
        styleableIndex18 = 6;
        styleableIndex19 = 7;
        // 20 and 21 are lone zeros ahead of the next run.
        styleableIndex20 = 0;
        styleableIndex21 = 0;
        // 22 to 34 count 0 to 12, the longest run here.
        styleableIndex22 = 0;
        styleableIndex23 = 1;
        styleableIndex24 = 2;
        styleableIndex25 = 3;
        styleableIndex26 = 4;
        styleableIndex27 = 5;
        styleableIndex28 = 6;
        styleableIndex29 = 7;
        styleableIndex30 = 8;
        styleableIndex31 = 9;
        styleableIndex32 = 10;
        styleableIndex33 = 11;
        // 12 is the largest value among these ints. An int used as a position in an array must be
        // below that array's length, so 12 fits only arrays of 13 or more values.
        styleableIndex34 = 12;
        // 35 to 38 count 0 to 3, and 39 and 40 close with 0 and 1.
        styleableIndex35 = 0;
        styleableIndex36 = 1;
        styleableIndex37 = 2;
        styleableIndex38 = 3;
        styleableIndex39 = 0;
        styleableIndex40 = 1;
        // 29 values in ascending order, as in every non-empty array here. Inserting a value shifts
        // the position of every value after it, so any position number pointing past the insertion
        // point would then land on a different value.
        styleableAttrs01 = new int[]{2130968636, 2130968637, 2130968638, 2130968770, 2130968771, 2130968772,
                2130968773, 2130968774, 2130968775, 2130968801, 2130968828, 2130968829, 2130968864, 2130968926, 2130968931, 2130968936, 2130968937, 2130968939, 2130968953, 2130968969, 2130969076, 2130969119, 2130969154, 2130969160, 2130969161, 2130969295, 2130969298, 2130969386, 2130969397};
        // One value each, like styleableAttrs03, 17, 39, 40, 44 and 50, the other single-value
        // arrays.
        styleableAttrs02 = new int[]{16842931};
        styleableAttrs03 = new int[]{16843071};
        // The only empty array: its length is 0, so any element access throws
        // ArrayIndexOutOfBoundsException, while a loop over it runs zero times.
        styleableAttrs04 = new int[0];
        styleableAttrs05 = new int[]{2130968636, 2130968637, 2130968743, 2130968926, 2130969298, 2130969397};
        styleableAttrs06 = new int[]{2130968871, 2130968954};
        styleableAttrs07 = new int[]{16842994, 2130968685, 2130968686, 2130969065, 2130969066, 2130969116,
                2130969255, 2130969262};
        // Same six values, in the same order, as styleableAttrs49, but each new int[] makes a
        // separate object: == between the two is false, Arrays.equals is true, and writing into
        // one leaves the other unchanged.
        styleableAttrs08 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleableAttrs09 = new int[]{16842960, 16843161};
        styleableAttrs10 = new int[]{16843161, 16843849, 16843850, 16843851};
        styleableAttrs11 = new int[]{16843033, 2130969280, 2130969384, 2130969385};
        styleableAttrs12 = new int[]{16843074, 2130969375, 2130969376, 2130969377};
        styleableAttrs13 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 21 values, four of which (2130968900, 2130968908, 2130969337, 2130969366) also appear in
        // styleableAttrs54.
        styleableAttrs14 = new int[]{16842804, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634,
                2130968842, 2130968843, 2130968844, 2130968845, 2130968847, 2130968848, 2130968849, 2130968850, 2130968895, 2130968900, 2130968908, 2130968979, 2130969057, 2130969337, 2130969366};
        // The longest array, with over a hundred values; it is the only array with positions of 30
        // or more, since the next longest, styleableAttrs56, ends at position 29.
        styleableAttrs15 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
                2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968629, 2130968659, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968687, 2130968688, 2130968703, 2130968708, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968759, 2130968783, 2130968825, 2130968826, 2130968827, 2130968831, 2130968833, 2130968852, 2130968853, 2130968857, 2130968858, 2130968859, 2130968936, 2130968950, 2130969061, 2130969062, 2130969063, 2130969064, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969132, 2130969133, 2130969134, 2130969153, 2130969155, 2130969191, 2130969193, 2130969194, 2130969195, 2130969243, 2130969244, 2130969245, 2130969246, 2130969276, 2130969277, 2130969306, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969360, 2130969361, 2130969399, 2130969400, 2130969401, 2130969402, 2130969429, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457};
        styleableAttrs16 = new int[]{2130968623, 2130968624, 2130968625, 2130968626, 2130968654, 2130968658, 2130968677, 2130968786};
        styleableAttrs17 = new int[]{2130968614};
        // 13 values, like styleableAttrs45; that is the fewest that still leave room for position
        // 12.
        styleableAttrs18 = new int[]{16843071, 16843072, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780};
        styleableAttrs19 = new int[]{2130968729, 2130968730, 2130968731, 2130968732};
        styleableAttrs20 = new int[]{16843173, 16843551, 2130968615};
        styleableAttrs21 = new int[]{16843015, 2130968683, 2130968689, 2130968690};
        styleableAttrs22 = new int[]{2130968976, 2130969288};
        styleableAttrs23 = new int[]{16842931, 2130968983, 2130968984, 2130968986, 2130969030, 2130969040,
                2130969041};
        styleableAttrs24 = new int[]{2130968621, 2130968622, 2130968641, 2130968748, 2130968846, 2130968918,
                2130969275, 2130969371};
        styleableAttrs25 = new int[]{16842927, 2130968977, 2130969362};
        styleableAttrs26 = new int[]{2130968866, 2130969459, 2130969460};
        styleableAttrs27 = new int[]{2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906};
        styleableAttrs28 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968899, 2130968907,
                2130968908, 2130968909, 2130969424};
        styleableAttrs29 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        styleableAttrs30 = new int[]{16843173, 16844052};
        styleableAttrs31 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968829, 2130968832, 2130969100, 2130969251};
        styleableAttrs32 = new int[]{16842931, 16842996, 16842997, 16843137};
        styleableAttrs33 = new int[]{16843436, 16843437};
        styleableAttrs34 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        styleableAttrs35 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968616, 2130968769, 2130968945, 2130968946, 2130969122, 2130969249, 2130969403};
        styleableAttrs36 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969157, 2130969293};
        styleableAttrs37 = new int[]{2130968862, 2130968863};
        styleableAttrs38 = new int[]{16843126, 16843465, 2130969125};
        styleableAttrs39 = new int[]{2130969283};
        styleableAttrs40 = new int[]{2130969187};
        styleableAttrs41 = new int[]{2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
                2130969185, 2130969186};
        styleableAttrs42 = new int[]{2130969126, 2130969129};
        styleableAttrs43 = new int[]{16842948, 16842993, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968982, 2130969200, 2130969274, 2130969281};
        styleableAttrs44 = new int[]{2130969300};
        styleableAttrs45 = new int[]{16843037, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
                2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214};
        // Every literal in these arrays stays below Integer.MAX_VALUE, 2147483647, so each fits an
        // int; an int literal past that bound would not compile.
        styleableAttrs46 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968736, 2130968762, 2130968812,
                2130968920, 2130968947, 2130968980, 2130969188, 2130969189, 2130969236, 2130969240, 2130969294, 2130969299, 2130969430};
        styleableAttrs47 = new int[]{2130968813, 2130968922, 2130969273};
        styleableAttrs48 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969154};
        // Equal in content to styleableAttrs08 but a distinct object; see the note there.
        styleableAttrs49 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleableAttrs50 = new int[]{16843161};
        styleableAttrs51 = new int[]{2130968661, 2130968734, 2130968840, 2130969053, 2130969201, 2130969256,
                2130969404};
        styleableAttrs52 = new int[]{2130968701, 2130969248, 2130969425};
        styleableAttrs53 = new int[]{16843044, 16843045, 16843074, 2130969254, 2130969278, 2130969302,
                2130969304, 2130969307, 2130969372, 2130969373, 2130969374, 2130969413, 2130969414, 2130969415};
        styleableAttrs54 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968900, 2130968908, 2130969337, 2130969366};
        styleableAttrs55 = new int[]{16842901, 16842964, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423};
        // 30 values, the second-longest array after styleableAttrs15.
        styleableAttrs56 = new int[]{16842927, 16843072, 2130968684, 2130968744, 2130968745, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130969076, 2130969077, 2130969083, 2130969101, 2130969117, 2130969118, 2130969154, 2130969295, 2130969296, 2130969297, 2130969386, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396};
        styleableAttrs57 = new int[]{16842752, 16842970, 2130969127, 2130969128, 2130969370};
        styleableAttrs58 = new int[]{16842964, 2130968639, 2130968640};
        styleableAttrs59 = new int[]{16842960, 16842994, 16842995};
        // Last assignment of the block. The static block runs once, when the class is first
        // initialized, and the R-based fields below get their values after it, in the order
        // written.
        styleableAttrs60 = new int[]{2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447};
    }
    /**
     * Copies the reference, not the array: LabelView and R.styleable.LabelView name the same
     * object, so a change made through either shows in both.
     */
    public static final int[] LabelView = R.styleable.LabelView;
    public static final int LabelView_gravity = R.styleable.LabelView_gravity;
    public static final int LabelView_label = R.styleable.LabelView_label;
    public static final int LabelView_textContent = R.styleable.LabelView_textContent;
    public static final int[] SOUND_VIEW = R.styleable.SOUND_VIEW;
    public static final int[] SWITCH_BUTTON = R.styleable.SWITCH_BUTTON;
    public static final int[] ShapeButton = R.styleable.ShapeButton;
    public static final int ShapeButton_normalColor = R.styleable.ShapeButton_normalColor;
    public static final int ShapeButton_normalTransparent = R.styleable.ShapeButton_normalTransparent;
    public static final int ShapeButton_selectedColor = R.styleable.ShapeButton_selectedColor;
    public static final int[] TextSwitchButton = R.styleable.TextSwitchButton;
    public static final int TextSwitchButton_tsbAnimated = R.styleable.TextSwitchButton_tsbAnimated;
    public static final int TextSwitchButton_tsbBorderColor = R.styleable.TextSwitchButton_tsbBorderColor;
    public static final int TextSwitchButton_tsbLeftText = R.styleable.TextSwitchButton_tsbLeftText;
    public static final int TextSwitchButton_tsbPrimaryColor = R.styleable.TextSwitchButton_tsbPrimaryColor;
    public static final int TextSwitchButton_tsbRightText = R.styleable.TextSwitchButton_tsbRightText;
    public static final int TextSwitchButton_tsbSelectedColor = R.styleable.TextSwitchButton_tsbSelectedColor;
    public static final int TextSwitchButton_tsbTextSize = R.styleable.TextSwitchButton_tsbTextSize;
    public static final int TextSwitchButton_tsbThumbPadding = R.styleable.TextSwitchButton_tsbThumbPadding;
    public static final int[] refreshLayout = R.styleable.refreshLayout;
    /**
     * Unlike LabelView_gravity and the other entries above, this field name drops the
     * refreshLayout_ prefix that the R name carries.
     */
    public static final int refreshLayoutEnableLoadMore = R.styleable.refreshLayout_refreshLayoutEnableLoadMore;
}
