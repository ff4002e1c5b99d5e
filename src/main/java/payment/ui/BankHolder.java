/*
 * Holds a bank tile's logo image, which LogoDownloadListener fills, its selection marker, which
 * the adapter and BankClickListener show or hide, and the divider that the adapter hides on
 * trailing items.
 */
package payment.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;

/*
 * ViewHolder for bank list tile.
 * Binds logo image, selected indicator, and divider.
 */
public final class BankHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final AppCompatImageView selectedArea;
    public final View divider;

    public BankHolder(View view) {
        super(view);
        this.logo = view.findViewById(R.id.merchantImage);
        this.selectedArea = view.findViewById(R.id.selectedContentArea);
        this.divider = view.findViewById(R.id.view);
    }
}
