/*
 * Shows a list of HymnGetters in a RecyclerView and opens the chosen reading or hymn screen. The
 * adapter keeps its own copy of the list. animateTo reshapes that copy toward a new list through
 * removeItem, addItem and moveItem, and each of those notifies the RecyclerView so the change is
 * animated. A row click starts an activity chosen by the tag. The delete icon, shown only on
 * favorite rows, asks for confirmation, clears the favorite in the database and drops the row.
 */
package com.Bramevio.twi_hymn.adapters_and_getters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bramevio.twi_hymn.R;
import com.Bramevio.twi_hymn.activities.Hymn_And_Favorite_Contents;
import com.Bramevio.twi_hymn.activities.Scripture_Contents;
import com.Bramevio.twi_hymn.database.Database_Constants;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

import java.util.ArrayList;

public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.MyViewHolder> {
    LayoutInflater inflator;
    ArrayList<HymnGetters> getters;
    Context context;
    private int fromPosition;
    /**
     * Compared with Database_Constants.CUSTOM_RECYCLER_TAG on row clicks to choose between the
     * scripture screen and the hymn screen.
     */
    String tag;

    public CustomRecyclerAdapter(Context c, ArrayList<HymnGetters> s, String tag) {
        context = c;
        this.tag = tag;
        // Because the list passed in is copied, later removals and moves change only the adapter's
        // list, not the caller's.
        getters = new ArrayList<>(s);
        inflator = LayoutInflater.from(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.recycler_view_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return getters.size();
    }

    /**
     * Removals run first so the remaining items keep their old relative order; additions then go
     * in at their new indices, and moves fix the rest. Example: current [A, B, C] and models [C,
     * A]; B is removed, giving [A, C], nothing is added, then at toPosition 1 A moves from 0 to 1,
     * giving [C, A].
     */
    public void animateTo(ArrayList<HymnGetters> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);

    }

    private void applyAndAnimateRemovals(ArrayList<HymnGetters> newModels) {
        // Walking from the end means removing index i does not shift the items still to be
        // checked.
        for (int i = getters.size() - 1; i >= 0; i--) {
            final HymnGetters oneItem = getters.get(i);
            // HymnGetters does not override equals, so contains matches only the same object;
            // models must reuse instances from this list, or every item is removed and added
            // again.
            if (!newModels.contains(oneItem)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<HymnGetters> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final HymnGetters oneItem = newModels.get(i);
            if (!getters.contains(oneItem)) {
                addItem(i, oneItem);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<HymnGetters> newModels) {
        // Each item in models moves from its current index to its index in models; items already
        // in place are skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final HymnGetters oneItem = newModels.get(toPosition);
            final int fromPosition = getters.indexOf(oneItem);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public HymnGetters removeItem(int position) {
        final HymnGetters oneItem = getters.remove(position);
        notifyItemRemoved(position);
        return oneItem;
    }

    public void addItem(int position, HymnGetters oneItem) {
        getters.add(position, oneItem);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final HymnGetters oneItem = getters.remove(fromPosition);
        getters.add(toPosition, oneItem);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv.setText(getters.get(position).gethymn());
        // Rows from the full hymn list carry a fav value prefixed with "Dont Show ", and scripture
        // rows carry "", so only rows whose value is exactly "favorite", as from
        // getFavoriteHymnList, get the delete icon.
        if (getters.get(position).getFavOrNot().equals("favorite"))
            holder.iv.setImageResource(R.drawable.ic_delete_red_600_36dp);
        else
            holder.iv.setVisibility(View.GONE);

    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv;
        ImageView iv;
        LinearLayout ll;


        MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.recycler_text);
            iv = (ImageView) view.findViewById(R.id.recycler_image);
            ll = (LinearLayout) view.findViewById(R.id.cv_for_recycler_item_);
            iv.setOnClickListener(this);
            ll.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            Intent intent;

            switch (v.getId()) {
                case R.id.cv_for_recycler_item_:
                    if (tag.equals(Database_Constants.CUSTOM_RECYCLER_TAG))
                        intent = new Intent(context, Scripture_Contents.class);
                    else
                        intent = new Intent(context, Hymn_And_Favorite_Contents.class);
                    // The row's database id travels under ROW_ID_EXTRA_KEY, which is the "row_id"
                    // key that Scripture_Contents reads.
                    intent.putExtra(Database_Constants.ROW_ID_EXTRA_KEY, getters.get(getAdapterPosition()).getid());
                    context.startActivity(intent);

                    break;
                case R.id.recycler_image:
                    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(context.getResources().getString(R.string.dialog_title));
                    alert.setMessage(Html.fromHtml("Are you sure you want to delete <b><i>\"" + getters.get(getAdapterPosition()).gethymn() + "\"</i></b> from favorites?"));
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // A fresh ReadHymnDatabase is needed because removeFavorites closes
                            // its database; the database row is cleared before the adapter row is
                            // removed, while getAdapterPosition still points at it.
                            new ReadHymnDatabase(context).removeFavorites(getters.get(getAdapterPosition()).getid());
                            removeItem(getAdapterPosition());
                        }
                    });
                    alert.create().show();

                    break;


            }

        }
    }
}
