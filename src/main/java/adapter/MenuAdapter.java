package adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.home.HomeFragment;

import java.util.ArrayList;

import app.databinding.ItemHomeMenuBinding;
import app.di.component.AppConfig;
import app.toast.AppUtils;
import app.upload.MenuModel;

/**
 * The home screen's cards, one per menu entry; tapping a card opens its area by the entry's index:
 * 1 the single device (the WLDY screen on a CS_V network, else the Coeus one), 2 matrix, 3 cloud,
 * 4 resources, 5 documents.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {
    public final ArrayList<MenuModel> menus;
    public final HomeFragment fragment;

    public MenuAdapter(ArrayList<MenuModel> menus, HomeFragment fragment) {
        this.menus = menus;
        this.fragment = fragment;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(ItemHomeMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuModel menu = menus.get(position);
        holder.binding.tvMenuTitle.setText(menu.title);
        holder.binding.tvMenuSubtitle.setText(menu.subTitle);
        holder.binding.cardMenu.setCardBackgroundColor(AppConfig.menuColors.get(position % AppConfig.menuColors.size()));
        holder.binding.cardMenu.setOnClickListener(view -> open(menu.index));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public void open(int index) {
        int action;
        switch (index) {
            case 1: {
                WifiManager wifiManager = (WifiManager) fragment.requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                action = AppUtils.isCsVersion(AppUtils.getWifiSsid(wifiManager))
                        ? R.id.action_homeFragment_to_wldyFragment
                        : R.id.action_homeFragment_to_coeusFragment;
                break;
            }
            case 2:
                action = R.id.action_homeFragment_to_matrixFragment;
                break;
            case 3:
                action = R.id.action_homeFragment_to_cloudActivity;
                break;
            case 4:
                action = R.id.action_homeFragment_to_resourceWebViewFragment;
                break;
            case 5:
                action = R.id.action_homeFragment_to_docWebViewFragment;
                break;
            default:
                return;
        }
        NavHostFragment.findNavController(fragment).navigate(action);
    }

    public static final class MenuHolder extends RecyclerView.ViewHolder {
        public final ItemHomeMenuBinding binding;

        public MenuHolder(ItemHomeMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
