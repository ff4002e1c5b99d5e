/*
 * Lists EMI tenure entries in an adapter view, each row showing its EmiBankTenureDesc description;
 * a row tap reaches listener through EmiItemClickListener with that row's index.
 */
package payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;

import java.util.List;

/*
 * Adapter for EMI tenure options.
 * Binds tenure/description rows and forwards selection position via listener.
 * Implements minimal BaseAdapter data access methods.
 */
public final class EmiAdapter extends BaseAdapter {
    public final Context context;
    public final List items;
    /**
     * May stay null, in which case rows ignore taps.
     */
    public EmiItemSelectListener listener;

    public EmiAdapter(FragmentActivity context, List items) {
        this.context = context;
        this.items = items;
    }

    public long getItemId(int i) {
        return i;
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused and a new one is inflated only when none is given, so the text
        // and click listener are set on every call to replace the previous row's values.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_item_emi_sslc, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(((SSLCEMIModel.EmiBankTenureDesc) this.items.get(i)).getDesc());
        view.setOnClickListener(new EmiItemClickListener(this, i));
        return view;
    }
}
