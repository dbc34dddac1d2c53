/*
 * Maps inflated Android layouts to the data binding classes that wrap them, and answers the
 * reverse lookups the data binding runtime asks of a mapper. A layout resource id is first turned
 * into a dense local index through the static table, and the root view's tag string is then
 * checked against the single tag each layout is expected to carry before a binding is built on
 * that view. Tags are turned back into layout resource ids through a second table keyed by the
 * same tag strings. The two tables hold the same 72 layouts and must be kept in step, along with
 * the constants and switch cases. Variable ids resolve only for the single entry the
 * binding-resource table holds, and one library mapper is reported as a dependency.
 */
package com.prinefen.middle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.MainBinding;
import app.databinding.AdvancedOptionBinding2;
import app.databinding.BluetoothFragmentBinding;
import app.databinding.CameraContainerBinding;
import app.databinding.ColorTestBinding2;
import app.databinding.CoeusCloudFragmentBinding;
import app.databinding.CoeusPlayerListBinding;
import app.databinding.CoeusSettingFragmentBinding;
import app.databinding.CoeusUpgradeDeviceFragmentBinding;
import app.databinding.DebugModeBinding2;
import app.databinding.DeveloperBinding2;
import app.databinding.DeviceItemBinding;
import app.databinding.DeviceItemBinding2;
import app.databinding.DownloadDialogBinding;
import app.databinding.ConfirmInputBinding;
import app.databinding.MatrixControlPanelBinding;
import app.databinding.MatrixUploadBinding;
import app.databinding.FragmentCoeusBinding;
import app.databinding.PlayerListBinding;
import app.databinding.HomeMenuBinding;
import app.databinding.MatrixBinding;
import app.databinding.UploadBinding;
import app.databinding.MatrixConsoleBinding2;
import app.databinding.MatrixFragmentBinding;
import app.databinding.MatrixDetailBinding2;
import app.databinding.MatrixListBinding2;
import app.databinding.MatrixSettingFragmentBinding;
import app.databinding.TabPagerBinding;
import app.databinding.FragmentMatrixBinding;
import app.databinding.TabPagerBinding3;
import app.databinding.PhotoPagerBinding;
import app.databinding.ScanCameraBinding;
import app.databinding.ActivityVideoCutBinding;
import app.databinding.VideoListBinding;
import app.databinding.FragmentUploadBinBinding;
import app.databinding.VideoPlayerBinding;
import app.databinding.PhotoPreviewBinding;
import app.databinding.QrCodeBinding;
import app.databinding.WldyFragmentBinding2;
import app.databinding.WldyPlayerListFragmentBinding;
import app.databinding.SettingFragmentBinding;
import app.databinding.DonutProgressBinding2;
import app.databinding.UpgradeItemBinding;
import app.databinding.BackTitleBinding;
import app.databinding.BluetoothStatusBinding;
import app.databinding.TabBarBinding;
import app.databinding.MatrixVideoItemBinding;
import app.databinding.CloseBinding;
import app.databinding.ItemHomeMenuBinding;
import app.databinding.MatrixChooseBinding;
import app.databinding.BroadcastDeviceBinding;
import app.databinding.DeviceStatusBinding;
import app.databinding.MatrixDeviceDetailBinding;
import app.databinding.MatrixDeviceItemBinding2;
import app.databinding.MatrixItemBinding;
import app.databinding.DonutItemBinding;
import app.databinding.MediaPagerBinding;
import app.databinding.CameraControlsBinding;
import app.databinding.PlayerListItemBinding2;
import app.databinding.CloudSearchItemBinding;
import app.databinding.IconTextBinding;
import app.databinding.ItemUploadBinBinding;
import app.databinding.VideoThumbBinding;
import app.databinding.VideoItemBinding;
import app.databinding.WifiListBinding;
import app.databinding.DocWebBinding;
import app.databinding.WebResourceBinding;
import app.databinding.MatrixAddBindingImpl;
import app.databinding.ScanBinding;
import app.databinding.VideoPlayBinding3;
import app.databinding.VideoResourceBinding2;
import app.databinding.WebViewBinding3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every method reads only static tables, so one instance can be shared
 * and called from any thread after class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run densely from 1 to 72 and start at 1 because a SparseIntArray lookup of an
   * unknown key yields 0, so 0 is kept free to mean "this layout has no binding here". A new
   * layout needs a new index here, an entry in layoutIds, a switch case and an entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCAMERA = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMATRIXADD = 3;

  private static final int LAYOUT_ACTIVITYSCAN = 4;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 5;

  private static final int LAYOUT_ACTIVITYVIDEORESOURCE = 6;

  private static final int LAYOUT_ACTIVITYWEBVIEWUNITY = 7;

  private static final int LAYOUT_COMMONSELECTEDDEVICE = 8;

  private static final int LAYOUT_DIALOGPOPUPWINDOWDOWNLOAD = 9;

  private static final int LAYOUT_DIALOGPOPUPWINDOWRENAME = 10;

  private static final int LAYOUT_FRAGMENTANGLEADJUST = 11;

  private static final int LAYOUT_FRAGMENTANGLECALIBRATION = 12;

  private static final int LAYOUT_FRAGMENTCOEUS = 13;

  private static final int LAYOUT_FRAGMENTCOEUSADVANCEDOPTION = 14;

  private static final int LAYOUT_FRAGMENTCOEUSBLUETOOTH = 15;

  private static final int LAYOUT_FRAGMENTCOEUSDEBUGMODE = 16;

  private static final int LAYOUT_FRAGMENTCOLORTEST = 17;

  private static final int LAYOUT_FRAGMENTCOUESCLOUD = 18;

  private static final int LAYOUT_FRAGMENTCOUESDEVELOPER = 19;

  private static final int LAYOUT_FRAGMENTCOUESPLAYERLIST = 20;

  private static final int LAYOUT_FRAGMENTCOUESPLAYERLISTBASE = 21;

  private static final int LAYOUT_FRAGMENTCOUESSETTING = 22;

  private static final int LAYOUT_FRAGMENTCOUESUPGRADEDEVICE = 23;

  private static final int LAYOUT_FRAGMENTHOME = 24;

  private static final int LAYOUT_FRAGMENTMATRIX = 25;

  private static final int LAYOUT_FRAGMENTMATRIXCOMMONUPLOAD = 26;

  private static final int LAYOUT_FRAGMENTMATRIXCONSOLE = 27;

  private static final int LAYOUT_FRAGMENTMATRIXCUTING = 28;

  private static final int LAYOUT_FRAGMENTMATRIXDETAIL = 29;

  private static final int LAYOUT_FRAGMENTMATRIXLIST = 30;

  private static final int LAYOUT_FRAGMENTMATRIXSETTING = 31;

  private static final int LAYOUT_FRAGMENTMATRIXUPLOAD = 32;

  private static final int LAYOUT_FRAGMENTMATRIXVIDEO = 33;

  private static final int LAYOUT_FRAGMENTOFFLINECUT = 34;

  private static final int LAYOUT_FRAGMENTPHOTOVIEWPAGER = 35;

  private static final int LAYOUT_FRAGMENTSCAN = 36;

  private static final int LAYOUT_FRAGMENTTAB1CUT = 37;

  private static final int LAYOUT_FRAGMENTTAB2VIDEO = 38;

  private static final int LAYOUT_FRAGMENTUPLOADBIN = 39;

  private static final int LAYOUT_FRAGMENTVIDEOPLAY = 40;

  private static final int LAYOUT_FRAGMENTVIDEOVIEWPAGER = 41;

  private static final int LAYOUT_FRAGMENTWEBVIEWQRCODE = 42;

  private static final int LAYOUT_FRAGMENTWLDYMAIN = 43;

  private static final int LAYOUT_FRAGMENTWLDYPLAYERLIST = 44;

  private static final int LAYOUT_FRAGMENTWLDYSETTING = 45;

  private static final int LAYOUT_ITEMANGLECALIBRATIONUPLOAD = 46;

  private static final int LAYOUT_ITEMAPPPACKAGERECYCLEVIEW = 47;

  private static final int LAYOUT_ITEMBANNER = 48;

  private static final int LAYOUT_ITEMBLUETOOTHRECYCLEVIEW = 49;

  /**
   * Index 50 is the last one handled by the first switch in getDataBinder; the second switch there
   * is entered only for indices greater than this value, so moving it shifts which layouts each
   * switch must cover.
   */
  private static final int LAYOUT_ITEMBOTTOMNAV = 50;

  /**
   * First index handled by the second switch in getDataBinder, because it is the first value
   * greater than LAYOUT_ITEMBOTTOMNAV.
   */
  private static final int LAYOUT_ITEMDIR = 51;

  private static final int LAYOUT_ITEMHELP = 52;

  private static final int LAYOUT_ITEMHOMEMENU = 53;

  private static final int LAYOUT_ITEMMATRIXADD = 54;

  private static final int LAYOUT_ITEMMATRIXADDDIALOG = 55;

  private static final int LAYOUT_ITEMMATRIXADDLIST = 56;

  private static final int LAYOUT_ITEMMATRIXADDSPINNER = 57;

  private static final int LAYOUT_ITEMMATRIXDETAIL = 58;

  private static final int LAYOUT_ITEMMATRIXDEVICE = 59;

  private static final int LAYOUT_ITEMMATRIXLIST = 60;

  private static final int LAYOUT_ITEMMATRIXUPLOAD = 61;

  private static final int LAYOUT_ITEMMEDIA = 62;

  private static final int LAYOUT_ITEMMOVEIMAGE = 63;

  private static final int LAYOUT_ITEMPLAYERLIST = 64;

  private static final int LAYOUT_ITEMPOPUPWINDOWEDITOR = 65;

  private static final int LAYOUT_ITEMUPGRADE3DAPP = 66;

  private static final int LAYOUT_ITEMUPLOADBIN = 67;

  private static final int LAYOUT_ITEMVIDEOIMAGEVIEW = 68;

  private static final int LAYOUT_ITEMVIDEORESOURCE = 69;

  private static final int LAYOUT_POPUPWINDOWEDITOR = 70;

  private static final int LAYOUT_WEBVIEWDOCFRAGMENT = 71;

  /**
   * Highest index; it matches the 72 entries given as the initial capacity of both lookup tables.
   */
  private static final int LAYOUT_WEBVIEWRESOURCEFRAGMENT = 72;

  // Maps layout resource ids to the local binding indices above.
  public static final SparseIntArray layoutIds = new SparseIntArray(72);

  static {
    // Filled once while the class is initialized, before any getDataBinder call can read it. Each
    // R.layout id is paired with its local index; a layout missing from here reads back as 0 and
    // getDataBinder returns null for it rather than throwing.
    layoutIds.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_matrix_add, LAYOUT_ACTIVITYMATRIXADD);
    layoutIds.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    layoutIds.put(R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    layoutIds.put(R.layout.activity_video_resource, LAYOUT_ACTIVITYVIDEORESOURCE);
    layoutIds.put(R.layout.activity_webview_unity, LAYOUT_ACTIVITYWEBVIEWUNITY);
    layoutIds.put(R.layout.common_selected_device, LAYOUT_COMMONSELECTEDDEVICE);
    layoutIds.put(R.layout.dialog_popupwindow_download, LAYOUT_DIALOGPOPUPWINDOWDOWNLOAD);
    layoutIds.put(R.layout.dialog_popupwindow_rename, LAYOUT_DIALOGPOPUPWINDOWRENAME);
    layoutIds.put(R.layout.fragment_angle_adjust, LAYOUT_FRAGMENTANGLEADJUST);
    layoutIds.put(R.layout.fragment_angle_calibration, LAYOUT_FRAGMENTANGLECALIBRATION);
    layoutIds.put(R.layout.fragment_coeus, LAYOUT_FRAGMENTCOEUS);
    layoutIds.put(R.layout.fragment_coeus_advanced_option, LAYOUT_FRAGMENTCOEUSADVANCEDOPTION);
    layoutIds.put(R.layout.fragment_coeus_bluetooth, LAYOUT_FRAGMENTCOEUSBLUETOOTH);
    layoutIds.put(R.layout.fragment_coeus_debugmode, LAYOUT_FRAGMENTCOEUSDEBUGMODE);
    layoutIds.put(R.layout.fragment_color_test, LAYOUT_FRAGMENTCOLORTEST);
    layoutIds.put(R.layout.fragment_coues_cloud, LAYOUT_FRAGMENTCOUESCLOUD);
    layoutIds.put(R.layout.fragment_coues_developer, LAYOUT_FRAGMENTCOUESDEVELOPER);
    layoutIds.put(R.layout.fragment_coues_player_list, LAYOUT_FRAGMENTCOUESPLAYERLIST);
    layoutIds.put(R.layout.fragment_coues_player_list_base, LAYOUT_FRAGMENTCOUESPLAYERLISTBASE);
    layoutIds.put(R.layout.fragment_coues_setting, LAYOUT_FRAGMENTCOUESSETTING);
    layoutIds.put(R.layout.fragment_coues_upgrade_device, LAYOUT_FRAGMENTCOUESUPGRADEDEVICE);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_matrix, LAYOUT_FRAGMENTMATRIX);
    layoutIds.put(R.layout.fragment_matrix_common_upload, LAYOUT_FRAGMENTMATRIXCOMMONUPLOAD);
    layoutIds.put(R.layout.fragment_matrix_console, LAYOUT_FRAGMENTMATRIXCONSOLE);
    layoutIds.put(R.layout.fragment_matrix_cuting, LAYOUT_FRAGMENTMATRIXCUTING);
    layoutIds.put(R.layout.fragment_matrix_detail, LAYOUT_FRAGMENTMATRIXDETAIL);
    layoutIds.put(R.layout.fragment_matrix_list, LAYOUT_FRAGMENTMATRIXLIST);
    layoutIds.put(R.layout.fragment_matrix_setting, LAYOUT_FRAGMENTMATRIXSETTING);
    layoutIds.put(R.layout.fragment_matrix_upload, LAYOUT_FRAGMENTMATRIXUPLOAD);
    layoutIds.put(R.layout.fragment_matrix_video, LAYOUT_FRAGMENTMATRIXVIDEO);
    layoutIds.put(R.layout.fragment_offline_cut, LAYOUT_FRAGMENTOFFLINECUT);
    layoutIds.put(R.layout.fragment_photo_viewpager, LAYOUT_FRAGMENTPHOTOVIEWPAGER);
    layoutIds.put(R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    layoutIds.put(R.layout.fragment_tab1_cut, LAYOUT_FRAGMENTTAB1CUT);
    layoutIds.put(R.layout.fragment_tab2_video, LAYOUT_FRAGMENTTAB2VIDEO);
    layoutIds.put(R.layout.fragment_upload_bin, LAYOUT_FRAGMENTUPLOADBIN);
    layoutIds.put(R.layout.fragment_video_play, LAYOUT_FRAGMENTVIDEOPLAY);
    layoutIds.put(R.layout.fragment_video_viewpager, LAYOUT_FRAGMENTVIDEOVIEWPAGER);
    layoutIds.put(R.layout.fragment_webview_qrcode, LAYOUT_FRAGMENTWEBVIEWQRCODE);
    layoutIds.put(R.layout.fragment_wldy_main, LAYOUT_FRAGMENTWLDYMAIN);
    layoutIds.put(R.layout.fragment_wldy_player_list, LAYOUT_FRAGMENTWLDYPLAYERLIST);
    layoutIds.put(R.layout.fragment_wldy_setting, LAYOUT_FRAGMENTWLDYSETTING);
    layoutIds.put(R.layout.item_angle_calibration_upload, LAYOUT_ITEMANGLECALIBRATIONUPLOAD);
    layoutIds.put(R.layout.item_apppackage_recycleview, LAYOUT_ITEMAPPPACKAGERECYCLEVIEW);
    layoutIds.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    layoutIds.put(R.layout.item_bluetooth_recycleview, LAYOUT_ITEMBLUETOOTHRECYCLEVIEW);
    layoutIds.put(R.layout.item_bottom_nav, LAYOUT_ITEMBOTTOMNAV);
    layoutIds.put(R.layout.item_dir, LAYOUT_ITEMDIR);
    layoutIds.put(R.layout.item_help, LAYOUT_ITEMHELP);
    layoutIds.put(R.layout.item_home_menu, LAYOUT_ITEMHOMEMENU);
    layoutIds.put(R.layout.item_matrix_add, LAYOUT_ITEMMATRIXADD);
    layoutIds.put(R.layout.item_matrix_add_dialog, LAYOUT_ITEMMATRIXADDDIALOG);
    layoutIds.put(R.layout.item_matrix_add_list, LAYOUT_ITEMMATRIXADDLIST);
    layoutIds.put(R.layout.item_matrix_add_spinner, LAYOUT_ITEMMATRIXADDSPINNER);
    layoutIds.put(R.layout.item_matrix_detail, LAYOUT_ITEMMATRIXDETAIL);
    layoutIds.put(R.layout.item_matrix_device, LAYOUT_ITEMMATRIXDEVICE);
    layoutIds.put(R.layout.item_matrix_list, LAYOUT_ITEMMATRIXLIST);
    layoutIds.put(R.layout.item_matrix_upload, LAYOUT_ITEMMATRIXUPLOAD);
    layoutIds.put(R.layout.item_media, LAYOUT_ITEMMEDIA);
    layoutIds.put(R.layout.item_move_image, LAYOUT_ITEMMOVEIMAGE);
    layoutIds.put(R.layout.item_player_list, LAYOUT_ITEMPLAYERLIST);
    layoutIds.put(R.layout.item_popupwindow_editor, LAYOUT_ITEMPOPUPWINDOWEDITOR);
    layoutIds.put(R.layout.item_upgrade_3dapp, LAYOUT_ITEMUPGRADE3DAPP);
    layoutIds.put(R.layout.item_upload_bin, LAYOUT_ITEMUPLOADBIN);
    layoutIds.put(R.layout.item_video_imageview, LAYOUT_ITEMVIDEOIMAGEVIEW);
    layoutIds.put(R.layout.item_video_resource, LAYOUT_ITEMVIDEORESOURCE);
    layoutIds.put(R.layout.popupwindow_editor, LAYOUT_POPUPWINDOWEDITOR);
    layoutIds.put(R.layout.webview_doc_fragment, LAYOUT_WEBVIEWDOCFRAGMENT);
    // Last of the 72 pairs; the table has no entry for any layout outside this list.
    layoutIds.put(R.layout.webview_resource_fragment, LAYOUT_WEBVIEWRESOURCEFRAGMENT);
  }

  /**
   * Builds the binding for a single root view. The layout id is turned into a local index, the
   * view's tag is required to be non-null, and the index picks one case whose only accepted tag is
   * the layout's name wrapped as layout/<name>_0. A matching tag gives a new binding constructed
   * on that view with the supplied component; a non-matching tag throws IllegalArgumentException,
   * and a layout not in the table returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId makes SparseIntArray.get return its default of 0, which fails both range
    // checks below and falls through to the final return of null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Indices 1 to 72 all enter this block, but only 1 to 50 have cases in the switch below;
    // higher indices leave it unmatched and are handled by the second block.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views from unmapped
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root has no tag cannot be checked, so this stops with a
        // RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case below either returns a binding or throws; none breaks out, so for indices 1 to
      // 50 control never reaches the second block.
      switch(localizedLayoutId) {
        // Example: R.layout.activity_camera maps to 1, so a root tagged layout/activity_camera_0
        // gets a CameraContainerBinding; a root with any other tag gets the exception below.
        case  LAYOUT_ACTIVITYCAMERA: {
          // The tag literal is the receiver of equals, so the comparison is exact and
          // case-sensitive, and a tag that is not a String (such as an Integer) never matches.
          if ("layout/activity_camera_0".equals(tag)) {
            return new CameraContainerBinding(component, view);
          }
          // The message appends the received tag through string concatenation, so a non-String tag
          // is shown by its toString value.
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATRIXADD: {
          if ("layout/activity_matrix_add_0".equals(tag)) {
            return new MatrixAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_matrix_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        // Index 5; an activity_video_play root must carry the tag layout/activity_video_play_0,
        // and the binding returned for it is VideoPlayBinding3.
        case  LAYOUT_ACTIVITYVIDEOPLAY: {
          if ("layout/activity_video_play_0".equals(tag)) {
            return new VideoPlayBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEORESOURCE: {
          if ("layout/activity_video_resource_0".equals(tag)) {
            return new VideoResourceBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWUNITY: {
          if ("layout/activity_webview_unity_0".equals(tag)) {
            return new WebViewBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview_unity is invalid. Received: " + tag);
        }
        // Index 8; the layout name and the binding class returned for it differ here, so changing
        // which class a layout produces is done by editing the constructor in its case, not by
        // renaming anything.
        case  LAYOUT_COMMONSELECTEDDEVICE: {
          if ("layout/common_selected_device_0".equals(tag)) {
            return new DeviceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for common_selected_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOPUPWINDOWDOWNLOAD: {
          if ("layout/dialog_popupwindow_download_0".equals(tag)) {
            return new DownloadDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popupwindow_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOPUPWINDOWRENAME: {
          if ("layout/dialog_popupwindow_rename_0".equals(tag)) {
            return new ConfirmInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popupwindow_rename is invalid. Received: " + tag);
        }
        // Index 11; tags from a different layout, such as layout/fragment_angle_calibration_0, are
        // rejected here even though they are valid for case 12.
        case  LAYOUT_FRAGMENTANGLEADJUST: {
          if ("layout/fragment_angle_adjust_0".equals(tag)) {
            return new MatrixControlPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_angle_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANGLECALIBRATION: {
          if ("layout/fragment_angle_calibration_0".equals(tag)) {
            return new MatrixUploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_angle_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOEUS: {
          if ("layout/fragment_coeus_0".equals(tag)) {
            return new FragmentCoeusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coeus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOEUSADVANCEDOPTION: {
          if ("layout/fragment_coeus_advanced_option_0".equals(tag)) {
            return new AdvancedOptionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coeus_advanced_option is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOEUSBLUETOOTH: {
          if ("layout/fragment_coeus_bluetooth_0".equals(tag)) {
            return new BluetoothFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coeus_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOEUSDEBUGMODE: {
          if ("layout/fragment_coeus_debugmode_0".equals(tag)) {
            return new DebugModeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coeus_debugmode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORTEST: {
          if ("layout/fragment_color_test_0".equals(tag)) {
            return new ColorTestBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color_test is invalid. Received: " + tag);
        }
        // Index 18; the tag literal must match the layout name exactly as spelled in R.layout, so
        // fragment_coues_cloud is checked with that same spelling.
        case  LAYOUT_FRAGMENTCOUESCLOUD: {
          if ("layout/fragment_coues_cloud_0".equals(tag)) {
            return new CoeusCloudFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coues_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUESDEVELOPER: {
          if ("layout/fragment_coues_developer_0".equals(tag)) {
            return new DeveloperBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coues_developer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUESPLAYERLIST: {
          if ("layout/fragment_coues_player_list_0".equals(tag)) {
            return new CoeusPlayerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coues_player_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUESPLAYERLISTBASE: {
          if ("layout/fragment_coues_player_list_base_0".equals(tag)) {
            return new PlayerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coues_player_list_base is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUESSETTING: {
          if ("layout/fragment_coues_setting_0".equals(tag)) {
            return new CoeusSettingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coues_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUESUPGRADEDEVICE: {
          if ("layout/fragment_coues_upgrade_device_0".equals(tag)) {
            return new CoeusUpgradeDeviceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coues_upgrade_device is invalid. Received: " + tag);
        }
        // Example trace: R.layout.fragment_home maps to 24, the switch selects this case, and only
        // the tag layout/fragment_home_0 yields a HomeMenuBinding; a tag ending in _1 would throw.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIX: {
          if ("layout/fragment_matrix_0".equals(tag)) {
            return new MatrixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXCOMMONUPLOAD: {
          if ("layout/fragment_matrix_common_upload_0".equals(tag)) {
            return new UploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_common_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXCONSOLE: {
          if ("layout/fragment_matrix_console_0".equals(tag)) {
            return new MatrixConsoleBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_console is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXCUTING: {
          if ("layout/fragment_matrix_cuting_0".equals(tag)) {
            return new MatrixFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_cuting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXDETAIL: {
          if ("layout/fragment_matrix_detail_0".equals(tag)) {
            return new MatrixDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXLIST: {
          if ("layout/fragment_matrix_list_0".equals(tag)) {
            return new MatrixListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXSETTING: {
          if ("layout/fragment_matrix_setting_0".equals(tag)) {
            return new MatrixSettingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_setting is invalid. Received: " + tag);
        }
        // Index 32; the upload layout here returns TabPagerBinding, and this is the only case that
        // constructs that class.
        case  LAYOUT_FRAGMENTMATRIXUPLOAD: {
          if ("layout/fragment_matrix_upload_0".equals(tag)) {
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATRIXVIDEO: {
          if ("layout/fragment_matrix_video_0".equals(tag)) {
            return new FragmentMatrixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matrix_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFLINECUT: {
          if ("layout/fragment_offline_cut_0".equals(tag)) {
            return new TabPagerBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOVIEWPAGER: {
          if ("layout/fragment_photo_viewpager_0".equals(tag)) {
            return new PhotoPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCAN: {
          if ("layout/fragment_scan_0".equals(tag)) {
            return new ScanCameraBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
        }
        // Index 37; fragment_tab1_cut roots are bound with ActivityVideoCutBinding.
        case  LAYOUT_FRAGMENTTAB1CUT: {
          if ("layout/fragment_tab1_cut_0".equals(tag)) {
            return new ActivityVideoCutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab1_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAB2VIDEO: {
          if ("layout/fragment_tab2_video_0".equals(tag)) {
            return new VideoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab2_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADBIN: {
          if ("layout/fragment_upload_bin_0".equals(tag)) {
            return new FragmentUploadBinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_bin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAY: {
          if ("layout/fragment_video_play_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_play is invalid. Received: " + tag);
        }
        // Index 41; the video pager layout is bound with PhotoPreviewBinding, while the photo
        // pager in case 35 uses PhotoPagerBinding.
        case  LAYOUT_FRAGMENTVIDEOVIEWPAGER: {
          if ("layout/fragment_video_viewpager_0".equals(tag)) {
            return new PhotoPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEWQRCODE: {
          if ("layout/fragment_webview_qrcode_0".equals(tag)) {
            return new QrCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWLDYMAIN: {
          if ("layout/fragment_wldy_main_0".equals(tag)) {
            return new WldyFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wldy_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWLDYPLAYERLIST: {
          if ("layout/fragment_wldy_player_list_0".equals(tag)) {
            return new WldyPlayerListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wldy_player_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWLDYSETTING: {
          if ("layout/fragment_wldy_setting_0".equals(tag)) {
            return new SettingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wldy_setting is invalid. Received: " + tag);
        }
        // Index 46, the first of the item layouts handled by the first switch; the rules are the
        // same as for the screen layouts above.
        case  LAYOUT_ITEMANGLECALIBRATIONUPLOAD: {
          if ("layout/item_angle_calibration_upload_0".equals(tag)) {
            return new DonutProgressBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_angle_calibration_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPPACKAGERECYCLEVIEW: {
          if ("layout/item_apppackage_recycleview_0".equals(tag)) {
            return new UpgradeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_apppackage_recycleview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new BackTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLUETOOTHRECYCLEVIEW: {
          if ("layout/item_bluetooth_recycleview_0".equals(tag)) {
            return new BluetoothStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bluetooth_recycleview is invalid. Received: " + tag);
        }
        // Index 50, the last case in this switch; its value is also the bound checked before the
        // second switch.
        case  LAYOUT_ITEMBOTTOMNAV: {
          if ("layout/item_bottom_nav_0".equals(tag)) {
            return new TabBarBinding(component, view);
          }
          // After this throw, only indices 51 to 72 can leave the first switch, since they match
          // none of its cases.
          throw new IllegalArgumentException("The tag for item_bottom_nav is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for indices 51 to 72, or for 0 from an unmapped layout, which fails this test
    // and ends in null.
    if(localizedLayoutId > LAYOUT_ITEMBOTTOMNAV) {
      // The tag is read and checked again here because this block does not reuse the value scoped
      // inside the first block; for a mapped view it is the same object read before.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Same pattern as the first switch: exact tag match returns a binding, anything else throws,
      // and no case falls through to the final return.
      switch(localizedLayoutId) {
        // Example: R.layout.item_dir maps to 51, which passes the check above and lands here; the
        // tag must be layout/item_dir_0 to get a MatrixVideoItemBinding.
        case  LAYOUT_ITEMDIR: {
          if ("layout/item_dir_0".equals(tag)) {
            return new MatrixVideoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dir is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHELP: {
          if ("layout/item_help_0".equals(tag)) {
            return new CloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEMENU: {
          if ("layout/item_home_menu_0".equals(tag)) {
            return new ItemHomeMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_menu is invalid. Received: " + tag);
        }
        // Index 54; item_matrix_add returns DeviceItemBinding, distinct from the
        // DeviceItemBinding2 used for common_selected_device in case 8.
        case  LAYOUT_ITEMMATRIXADD: {
          if ("layout/item_matrix_add_0".equals(tag)) {
            return new DeviceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXADDDIALOG: {
          if ("layout/item_matrix_add_dialog_0".equals(tag)) {
            return new MatrixChooseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_add_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXADDLIST: {
          if ("layout/item_matrix_add_list_0".equals(tag)) {
            return new BroadcastDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_add_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXADDSPINNER: {
          if ("layout/item_matrix_add_spinner_0".equals(tag)) {
            return new DeviceStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_add_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXDETAIL: {
          if ("layout/item_matrix_detail_0".equals(tag)) {
            return new MatrixDeviceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXDEVICE: {
          if ("layout/item_matrix_device_0".equals(tag)) {
            return new MatrixDeviceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_device is invalid. Received: " + tag);
        }
        // Index 60; the tag must be layout/item_matrix_list_0, and item_matrix_device in case 59
        // has its own separate tag and binding.
        case  LAYOUT_ITEMMATRIXLIST: {
          if ("layout/item_matrix_list_0".equals(tag)) {
            return new MatrixItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXUPLOAD: {
          if ("layout/item_matrix_upload_0".equals(tag)) {
            return new DonutItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          if ("layout/item_media_0".equals(tag)) {
            return new MediaPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVEIMAGE: {
          if ("layout/item_move_image_0".equals(tag)) {
            return new CameraControlsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_move_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERLIST: {
          if ("layout/item_player_list_0".equals(tag)) {
            return new PlayerListItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_player_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPWINDOWEDITOR: {
          if ("layout/item_popupwindow_editor_0".equals(tag)) {
            return new CloudSearchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popupwindow_editor is invalid. Received: " + tag);
        }
        // Index 66; the layout name contains a digit, and the tag literal keeps it in place as
        // layout/item_upgrade_3dapp_0.
        case  LAYOUT_ITEMUPGRADE3DAPP: {
          if ("layout/item_upgrade_3dapp_0".equals(tag)) {
            return new IconTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upgrade_3dapp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPLOADBIN: {
          if ("layout/item_upload_bin_0".equals(tag)) {
            return new ItemUploadBinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upload_bin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOIMAGEVIEW: {
          if ("layout/item_video_imageview_0".equals(tag)) {
            return new VideoThumbBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_imageview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEORESOURCE: {
          if ("layout/item_video_resource_0".equals(tag)) {
            return new VideoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_resource is invalid. Received: " + tag);
        }
        // Index 70; this case is for popupwindow_editor, which is a different layout from
        // item_popupwindow_editor at index 65, and their tags differ only by the item_ prefix.
        case  LAYOUT_POPUPWINDOWEDITOR: {
          if ("layout/popupwindow_editor_0".equals(tag)) {
            return new WifiListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWDOCFRAGMENT: {
          if ("layout/webview_doc_fragment_0".equals(tag)) {
            return new DocWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_doc_fragment is invalid. Received: " + tag);
        }
        // Index 72, the highest local index and the last case.
        case  LAYOUT_WEBVIEWRESOURCEFRAGMENT: {
          if ("layout/webview_resource_fragment_0".equals(tag)) {
            return new WebResourceBinding(component, view);
          }
          // Like every other case, a wrong tag throws here rather than returning null, so callers
          // see null only for layouts absent from layoutIds.
          throw new IllegalArgumentException("The tag for webview_resource_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, since every mapped index either
    // returns or throws above.
    return null;
  }

  /**
   * Variant for layouts inflated as several root views. A null or empty array gives null, and for
   * a mapped layout the first view must have a tag, but no binding is built and the method returns
   * null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so views[0] below is never read from an empty array or a null reference.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant; 0 again means the layout is not in the table.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a mapped layout with an untagged first root throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unmapped layouts and for mapped ones whose first view is tagged; both give null.
    return null;
  }

  /**
   * Returns the mappers this one relies on, which the data binding runtime also consults for
   * layouts this class does not map. The list holds exactly one entry, sized to fit it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper is created on every call; this method keeps no
    // cached list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id back into its name using InnerBrLookup. That table holds only id
   * 0, so 0 gives "_all" and any other id gives null, the SparseArray default for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Touching InnerBrLookup here triggers its class initialization on first use, so its table is
    // built only when a name is first looked up.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Reverse of the layout lookup: given a root view tag, returns the R.layout id it belongs to, or
   * 0 when the tag is null or not known. Example: layout/item_help_0 gives R.layout.item_help,
   * while layout/item_help_1 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the map is touched, so it never reaches HashMap.get and never
    // forces InnerLayoutIdLookup to initialize.
    if (tag == null) {
      return 0;
    }
    // The first call here initializes InnerLayoutIdLookup and fills its map; later calls only read
    // it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed result is null for an unknown tag, so it is tested before unboxing; unboxing null
    // directly would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the variable-id-to-name table, kept in a nested class so the table is built on
   * first use by convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString has a name for no other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, built lazily on first access like
   * InnerBrLookup. Its keys are the same layout/<name>_0 strings the switch cases in getDataBinder
   * accept, so a tag that resolves here is also accepted there for the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Given 72 as initial capacity for the 72 entries below; HashMap resizes itself if more are
     * added, so the number only affects allocation.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Each key is a layout name wrapped as layout/<name>_0 and each value is its R.layout id,
      // the reverse of what the getDataBinder cases check; a key added here without a matching
      // case would resolve to a layout id that getDataBinder cannot bind.
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_matrix_add_0", R.layout.activity_matrix_add);
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_video_play_0", R.layout.activity_video_play);
      sKeys.put("layout/activity_video_resource_0", R.layout.activity_video_resource);
      sKeys.put("layout/activity_webview_unity_0", R.layout.activity_webview_unity);
      sKeys.put("layout/common_selected_device_0", R.layout.common_selected_device);
      sKeys.put("layout/dialog_popupwindow_download_0", R.layout.dialog_popupwindow_download);
      sKeys.put("layout/dialog_popupwindow_rename_0", R.layout.dialog_popupwindow_rename);
      sKeys.put("layout/fragment_angle_adjust_0", R.layout.fragment_angle_adjust);
      sKeys.put("layout/fragment_angle_calibration_0", R.layout.fragment_angle_calibration);
      sKeys.put("layout/fragment_coeus_0", R.layout.fragment_coeus);
      sKeys.put("layout/fragment_coeus_advanced_option_0", R.layout.fragment_coeus_advanced_option);
      sKeys.put("layout/fragment_coeus_bluetooth_0", R.layout.fragment_coeus_bluetooth);
      sKeys.put("layout/fragment_coeus_debugmode_0", R.layout.fragment_coeus_debugmode);
      sKeys.put("layout/fragment_color_test_0", R.layout.fragment_color_test);
      sKeys.put("layout/fragment_coues_cloud_0", R.layout.fragment_coues_cloud);
      sKeys.put("layout/fragment_coues_developer_0", R.layout.fragment_coues_developer);
      sKeys.put("layout/fragment_coues_player_list_0", R.layout.fragment_coues_player_list);
      sKeys.put("layout/fragment_coues_player_list_base_0", R.layout.fragment_coues_player_list_base);
      sKeys.put("layout/fragment_coues_setting_0", R.layout.fragment_coues_setting);
      sKeys.put("layout/fragment_coues_upgrade_device_0", R.layout.fragment_coues_upgrade_device);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_matrix_0", R.layout.fragment_matrix);
      sKeys.put("layout/fragment_matrix_common_upload_0", R.layout.fragment_matrix_common_upload);
      sKeys.put("layout/fragment_matrix_console_0", R.layout.fragment_matrix_console);
      sKeys.put("layout/fragment_matrix_cuting_0", R.layout.fragment_matrix_cuting);
      sKeys.put("layout/fragment_matrix_detail_0", R.layout.fragment_matrix_detail);
      sKeys.put("layout/fragment_matrix_list_0", R.layout.fragment_matrix_list);
      sKeys.put("layout/fragment_matrix_setting_0", R.layout.fragment_matrix_setting);
      sKeys.put("layout/fragment_matrix_upload_0", R.layout.fragment_matrix_upload);
      sKeys.put("layout/fragment_matrix_video_0", R.layout.fragment_matrix_video);
      sKeys.put("layout/fragment_offline_cut_0", R.layout.fragment_offline_cut);
      sKeys.put("layout/fragment_photo_viewpager_0", R.layout.fragment_photo_viewpager);
      sKeys.put("layout/fragment_scan_0", R.layout.fragment_scan);
      sKeys.put("layout/fragment_tab1_cut_0", R.layout.fragment_tab1_cut);
      sKeys.put("layout/fragment_tab2_video_0", R.layout.fragment_tab2_video);
      sKeys.put("layout/fragment_upload_bin_0", R.layout.fragment_upload_bin);
      sKeys.put("layout/fragment_video_play_0", R.layout.fragment_video_play);
      sKeys.put("layout/fragment_video_viewpager_0", R.layout.fragment_video_viewpager);
      sKeys.put("layout/fragment_webview_qrcode_0", R.layout.fragment_webview_qrcode);
      sKeys.put("layout/fragment_wldy_main_0", R.layout.fragment_wldy_main);
      sKeys.put("layout/fragment_wldy_player_list_0", R.layout.fragment_wldy_player_list);
      sKeys.put("layout/fragment_wldy_setting_0", R.layout.fragment_wldy_setting);
      sKeys.put("layout/item_angle_calibration_upload_0", R.layout.item_angle_calibration_upload);
      sKeys.put("layout/item_apppackage_recycleview_0", R.layout.item_apppackage_recycleview);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_bluetooth_recycleview_0", R.layout.item_bluetooth_recycleview);
      sKeys.put("layout/item_bottom_nav_0", R.layout.item_bottom_nav);
      sKeys.put("layout/item_dir_0", R.layout.item_dir);
      sKeys.put("layout/item_help_0", R.layout.item_help);
      sKeys.put("layout/item_home_menu_0", R.layout.item_home_menu);
      sKeys.put("layout/item_matrix_add_0", R.layout.item_matrix_add);
      sKeys.put("layout/item_matrix_add_dialog_0", R.layout.item_matrix_add_dialog);
      sKeys.put("layout/item_matrix_add_list_0", R.layout.item_matrix_add_list);
      sKeys.put("layout/item_matrix_add_spinner_0", R.layout.item_matrix_add_spinner);
      sKeys.put("layout/item_matrix_detail_0", R.layout.item_matrix_detail);
      sKeys.put("layout/item_matrix_device_0", R.layout.item_matrix_device);
      sKeys.put("layout/item_matrix_list_0", R.layout.item_matrix_list);
      sKeys.put("layout/item_matrix_upload_0", R.layout.item_matrix_upload);
      sKeys.put("layout/item_media_0", R.layout.item_media);
      sKeys.put("layout/item_move_image_0", R.layout.item_move_image);
      sKeys.put("layout/item_player_list_0", R.layout.item_player_list);
      sKeys.put("layout/item_popupwindow_editor_0", R.layout.item_popupwindow_editor);
      sKeys.put("layout/item_upgrade_3dapp_0", R.layout.item_upgrade_3dapp);
      sKeys.put("layout/item_upload_bin_0", R.layout.item_upload_bin);
      sKeys.put("layout/item_video_imageview_0", R.layout.item_video_imageview);
      sKeys.put("layout/item_video_resource_0", R.layout.item_video_resource);
      sKeys.put("layout/popupwindow_editor_0", R.layout.popupwindow_editor);
      sKeys.put("layout/webview_doc_fragment_0", R.layout.webview_doc_fragment);
      // Last of the 72 entries; adding a layout means adding its tag here and its case in
      // getDataBinder together.
      sKeys.put("layout/webview_resource_fragment_0", R.layout.webview_resource_fragment);
    }
  }
}
