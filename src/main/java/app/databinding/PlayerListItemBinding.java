/*
 * Declares a player list row's views as final fields and its four bound variables as public fields
 * for data binding, with abstract setters. The constructor receives the views in an order that
 * differs from the field order, so callers must follow the parameter list exactly. The root,
 * binding component and observable-slot count pass straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.playlist.PlayerListAdapter;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.model.PlayerListModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class PlayerListItemBinding extends ViewDataBinding {
    public final ImageView arrowImage;
    public final ImageView badgeImage;
    public final ImageView coverImage;
    public final TextView durationText;
    public final ImageView iconImage;
    public final AutoLinearLayout itemLayout;
    public final TextView infoText;
    public final TextView nameText;
    public final GifView loadingGifView;
    public final CheckBox selectCheckBox;
    public final TextView subtitleText;
    public final ImageView thumbnailImage;
    public final TextView timeText;
    /**
     * playerModel is set through setPlayer, whose name differs from the field's.
     */
    public PlayerListModel playerModel;
    public PlayerListAdapter listViewModel;
    /**
     * selected and expanded are boxed Booleans, so null is a possible state distinct from false.
     */
    public Boolean selected;
    public Boolean expanded;

    /**
     * Each view argument is stored in the field of the same name. nameText arrives first, and
     * infoText arrives last although it is declared near the middle.
     */
    public PlayerListItemBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText,
                                 TextView timeText, CheckBox selectCheckBox, ImageView coverImage, ImageView iconImage,
                                 ImageView arrowImage, ImageView badgeImage, GifView loadingGifView, TextView durationText,
                                 AutoLinearLayout itemLayout, TextView extraText, ImageView thumbnailImage, TextView subtitleText,
                                 TextView infoText) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.durationText = durationText;
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.infoText = infoText;
        this.nameText = nameText;
        this.loadingGifView = loadingGifView;
        this.selectCheckBox = selectCheckBox;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.timeText = timeText;
    }

    /**
     * These setters are the only declared way to change the four bound fields.
     */
    public abstract void setPlayer(PlayerListModel playerModel);

    public abstract void setSelected(Boolean selected);

    public abstract void setListViewModel(PlayerListAdapter listViewModel);

    public abstract void setExpanded(Boolean expanded);
}
