/*
 * Holds app-wide lookup tables as static fields. These are two host names with numeric ids, four
 * localized mode names with ids, groups of model-name strings, id- and name-keyed ChipInfo maps,
 * the home menu entries and a colour palette. Field initializers and the static block run in
 * textual order on first class load, so hosts exists before the block and the ChipInfo maps are
 * built after it. The block reads string resources through MainApplication.appContext, which must
 * already be set or class loading fails. modeNames and modeIds are the only fields reassigned
 * later, by resetModeNames.
 */
package app.di.component;

import android.graphics.Color;

import app.upload.MenuModel;
import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class AppConfig {

    /**
     * Shared instance for calling resetModeNames, the only instance method; every table is static.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * Each id equals the host's index in hosts, so hosts.get(hostIds.get("server-b.example"))
     * returns that same host (id 1, index 1); add a host to both tables at matching positions.
     */
    public static final Map<String, Integer> hostIds = MapsKt.mapOf(new Pair[]{
            new Pair<>("server-a.example", 0),
            new Pair<>("server-b.example", 1)});

    public static final List<String> hosts = CollectionsKt.listOf(new String[]{
            "server-a.example", "server-b.example"});

    /**
     * Mode labels indexed 0 to 3 by mode id; not final because resetModeNames swaps in a new
     * array, and code holding the old array keeps the old text.
     */
    public static String[] modeNames;

    /**
     * Reverse of modeNames, label to index; keys are translated text, so if two labels are equal
     * in some language the later pair replaces the earlier one and that id has no key.
     */
    public static Map<String, Integer> modeIds;

    /**
     * The model-name groups down to modelNamesX50G50 are filled in the static block; each group
     * repeats names as literal strings, so adding or renaming a model means editing every group
     * that should list it.
     */
    public static final String[] modelNamesAll;

    public static final String[] modelNamesSubset;

    public static final String[] modelNamesExtended;

    public static final String[] modelNamesA80Group;

    public static final String[] modelNamesShort;

    public static final List<String> modelNamesX50Group;

    public static final List<String> modelNamesX56Group;

    public static final List<String> modelNamesP65Group;

    public static final List<String> modelNamesP65Only;

    public static final List<String> modelNamesG65Group;

    public static final List<String> modelNamesP65Pair;

    public static final List<String> modelNamesX50Pair;

    public static final List<String> modelNameX65Only;

    public static final List<String> modelNameX65Only2;

    public static final List<String> modelNamesX50G50;

    static {
        // Labels come from setting_mode_0 to setting_mode_3 in that order; resetModeNames repeats
        // these reads, so both places must change together.
        modeNames = new String[]{MainApplication.appContext.getResources().getString(R.string.setting_mode_0),
                MainApplication.appContext.getResources().getString(R.string.setting_mode_1),
                MainApplication.appContext.getResources().getString(R.string.setting_mode_2),
                MainApplication.appContext.getResources().getString(R.string.setting_mode_3)};

        // Pairs each label with its position, so modeIds.get(modeNames[2]) is 2 as long as the
        // labels differ.
        Pair mode_tmp1[] = new Pair[4];
        mode_tmp1[0] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_0), 0);
        mode_tmp1[1] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_1), 1);
        mode_tmp1[2] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_2), 2);
        mode_tmp1[3] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_3), 3);
        modeIds = MapsKt.mapOf(mode_tmp1);


        modelNamesAll = new String[]{"P80", "G80", "X65", "G65", "A80", "P65", "P100", "C65", "M80", "C80"};
        modelNamesSubset = new String[]{"G80", "X56", "X50", "G65", "A80", "P65", "G50"};
        // Groups overlap but do not nest: modelNamesExtended adds X56, X50 and G50 to
        // modelNamesAll yet leaves out its X65.
        modelNamesExtended = new String[]{"P80", "G80", "X56", "X50", "G65", "A80", "P65", "P100", "C65", "M80", "C80", "G50"};
        modelNamesA80Group = new String[]{"A80", "P65", "M80", "C80"};
        modelNamesShort = new String[]{"A80", "P65", "M80"};

        modelNamesX50Group = CollectionsKt.listOf(new String[]{"X50", "X65", "G50"});


        modelNamesX56Group = CollectionsKt.listOf(new String[]{"X56", "X65", "G65", "A80", "P80", "G80", "P65", "M80", "P100"});


        modelNamesP65Group = CollectionsKt.listOf(new String[]{"P65", "M80", "C80"});

        // P65
        modelNamesP65Only = CollectionsKt.listOf("P65");

        modelNamesG65Group = CollectionsKt.listOf(new String[]{"G65", "X56", "X50", "P65", "P100", "M80", "C80", "G50", "C65"});

        // P65 / M80
        modelNamesP65Pair = CollectionsKt.listOf(new String[]{"P65", "M80"});

        // X50 / X65
        modelNamesX50Pair = CollectionsKt.listOf(new String[]{"X50", "X65"});

        // X65
        modelNameX65Only = CollectionsKt.listOf("X65");

        // X65
        modelNameX65Only2 = CollectionsKt.listOf("X65");

        // X50 / G50
        modelNamesX50G50 = CollectionsKt.listOf(new String[]{"X50", "G50"});
    }

    /**
     * Numeric model id to ChipInfo, ids 0 to 12 with no gaps; the numbering follows neither
     * modelNamesAll nor modelTypeByName, so resolve ids through this map rather than by list
     * position.
     */
    public static final Map<Integer, ChipInfo> modelTypeById = MapsKt.mapOf(new Pair[]{
            new Pair<>(0, ChipInfo.X50),
            new Pair<>(1, ChipInfo.X65),
            new Pair<>(2, ChipInfo.P65),
            new Pair<>(3, ChipInfo.X56),
            new Pair<>(4, ChipInfo.P80),
            new Pair<>(5, ChipInfo.G65),
            new Pair<>(6, ChipInfo.G80),
            new Pair<>(7, ChipInfo.A80),
            new Pair<>(8, ChipInfo.P100),
            new Pair<>(9, ChipInfo.C65),
            new Pair<>(10, ChipInfo.M80),
            new Pair<>(11, ChipInfo.G50),
            new Pair<>(12, ChipInfo.C80)
    });

    /**
     * Later keys come from ChipInfo.modelName, so a name change changes the lookup key.
     */
    public static final Map<String, ChipInfo> modelTypeByName = MapsKt.mapOf(new Pair[]{
            new Pair<>("X50", ChipInfo.X50),
            new Pair<>("X56", ChipInfo.X56),
            new Pair<>("X65", ChipInfo.X65),
            new Pair<>("G65", ChipInfo.G65),
            new Pair<>("A80", ChipInfo.A80),
            new Pair<>("P80", ChipInfo.P80),
            new Pair<>("G80", ChipInfo.G80),
            new Pair<>(ChipInfo.P65.modelName, ChipInfo.P65),
            new Pair<>(ChipInfo.P100.modelName, ChipInfo.P100),
            new Pair<>(ChipInfo.C65.modelName, ChipInfo.C65),
            new Pair<>(ChipInfo.M80.modelName, ChipInfo.M80),
            new Pair<>(ChipInfo.G50.modelName, ChipInfo.G50),
            new Pair<>(ChipInfo.C80.modelName, ChipInfo.C80)
    });

    /**
     * Each entry holds a title string id, a subtitle string id and a number 1 to 5 in list order;
     * it is a mutable ArrayList shared by every reader, so a change made through one reference is
     * seen by all.
     */
    public static final ArrayList<MenuModel> homeMenuItems = CollectionsKt.arrayListOf(new MenuModel[]{
            new MenuModel(
                    R.string.home_menu_single_title,
                    R.string.home_menu_single_subtitle,
                    1),

            new MenuModel(
                    R.string.home_menu_matrix_title,
                    R.string.home_menu_matrix_subtitle,
                    2),

            new MenuModel(
                    R.string.home_menu_cloud_title,
                    R.string.home_menu_cloud_subtitle,
                    3),

            new MenuModel(
                    R.string.home_menu_resource_title,
                    R.string.home_menu_resource_subtitle,
                    4),

            new MenuModel(
                    R.string.home_menu_doc_title,
                    R.string.home_menu_doc_subtitle,
                    5),
    });

    /**
     * Built from the same arguments as homeMenuItems but as separate list and MenuModel objects,
     * so edits to one list leave the other unchanged.
     */
    public static final ArrayList<MenuModel> homeMenuItemsCopy = CollectionsKt.arrayListOf(new MenuModel[]{

            new MenuModel(
                    R.string.home_menu_single_title,
                    R.string.home_menu_single_subtitle,
                    1),

            new MenuModel(
                    R.string.home_menu_matrix_title,
                    R.string.home_menu_matrix_subtitle,
                    2),

            new MenuModel(
                    R.string.home_menu_cloud_title,
                    R.string.home_menu_cloud_subtitle,
                    3),

            new MenuModel(
                    R.string.home_menu_resource_title,
                    R.string.home_menu_resource_subtitle,
                    4),

            new MenuModel(
                    R.string.home_menu_doc_title,
                    R.string.home_menu_doc_subtitle,
                    5),
    });

    /**
     * 19 colour ints, indexes 0 to 18, parsed once at class load; #C9C9FF repeats at 9 and 10 and
     * #FE8081 at 13 to 15, so those neighbouring indexes give the same colour.
     */
    public static final ArrayList<Integer> menuColors = CollectionsKt.arrayListOf(new Integer[]{
            Color.parseColor("#66FFFF"),
            Color.parseColor("#93FDD7"),
            Color.parseColor("#82FBAB"),
            Color.parseColor("#AEFD92"),
            Color.parseColor("#D9FF86"),
            Color.parseColor("#FFE39A"),
            Color.parseColor("#FFA767"),
            Color.parseColor("#FE8E5E"),
            Color.parseColor("#AAC0FA"),
            Color.parseColor("#C9C9FF"),
            Color.parseColor("#C9C9FF"),
            Color.parseColor("#F4AFFF"),
            Color.parseColor("#FF8BBC"),
            Color.parseColor("#FE8081"),
            Color.parseColor("#FE8081"),
            Color.parseColor("#FE8081"),
            Color.parseColor("#41DCFB"),
            Color.parseColor("#F973BC"),
            Color.parseColor("#FF6D7A")
    });

    /**
     * Re-reads the four labels from the resources as they are at call time and replaces modeNames
     * and modeIds with new objects; without this call both keep the text read at class load.
     */
    public final void resetModeNames() {

        modeNames = new String[]{MainApplication.appContext.getResources().getString(R.string.setting_mode_0),
                MainApplication.appContext.getResources().getString(R.string.setting_mode_1),
                MainApplication.appContext.getResources().getString(R.string.setting_mode_2),
                MainApplication.appContext.getResources().getString(R.string.setting_mode_3)};
        // Same pairing as the static block: the label at index i maps to i.
        Pair _tmp_modeIds[] = new Pair[4];
        _tmp_modeIds[0] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_0), 0);
        _tmp_modeIds[1] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_1), 1);
        _tmp_modeIds[2] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_2), 2);
        _tmp_modeIds[3] = new Pair<>(MainApplication.appContext.getResources().getString(R.string.setting_mode_3), 3);
        modeIds = MapsKt.mapOf(_tmp_modeIds);
    }
}
