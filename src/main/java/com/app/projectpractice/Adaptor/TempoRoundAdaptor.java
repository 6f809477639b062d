/*
 * Draws a fixed-length row of round icons whose look is driven by shared static state in Utility
 * rather than by anything held in the adapter. Each position reads its entry in
 * Utility.highlightList (the initial and musicPlay flags) and compares itself with
 * Utility.selectedPositionRound to choose an icon. A tap moves that entry through three states and
 * then rebinds the whole row. Anything else that edits Utility.highlightList or
 * selectedPositionRound only shows here after a rebind.
 */
package com.app.projectpractice.Adaptor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.projectpractice.Model.MusicModelList;
import com.app.projectpractice.R;
import com.app.projectpractice.Util.Utility;

public class TempoRoundAdaptor extends RecyclerView.Adapter<TempoRoundAdaptor.ViewHolder> {

    Context context;
    /**
     * Item count, fixed at construction; Utility.highlightList needs an entry for every position
     * below this value, because each bind and tap reads it by position.
     */
    int size;
    MusicModelList musicModelList;
    int roundPosition;

    public TempoRoundAdaptor(Context context, int size) {
        this.context = context;
        this.size = size;
        musicModelList = new MusicModelList();
    }
    @NonNull
    @Override
    public TempoRoundAdaptor.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_round, parent,false);
        return new TempoRoundAdaptor.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageRoundTempo;
        public ViewHolder(View v) {
            super(v);
            imageRoundTempo = v.findViewById(R.id.image_round_tempo);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The initial flag is checked before musicPlay, so an entry with both flags set draws as
        // initial. Example: if position 2 is initial and selectedPositionRound is 2, it gets the
        // blinking green icon, while other initial positions get the plain green one.
        if(Utility.highlightList.get(position).isInitial())
        {
            if(Utility.selectedPositionRound==position)
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_metronome_blink);
                holder.imageRoundTempo.setImageDrawable(drawable);
            }else
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.green_unselected);
                holder.imageRoundTempo.setImageDrawable(drawable);
            }

        }
        else if(Utility.highlightList.get(position).getMusicPlay())
        {
            // A playing round blinks red only while it is the selected round; otherwise it shows
            // the static red icon.
            if(Utility.selectedPositionRound==position)
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_metronome_red_blink);
                holder.imageRoundTempo.setImageDrawable(drawable);
            }
            else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.red_unselected);
                holder.imageRoundTempo.setImageDrawable(drawable);
            }
        }
        else {
            // With neither flag set the round shows as disabled, whether or not it is selected.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_metro_disabled);
            holder.imageRoundTempo.setImageDrawable(drawable);
        }


        // Cycles the round state: initial -> playing -> disabled -> initial
        holder.imageRoundTempo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the same order as in onBindViewHolder, so the step taken
                // always follows from the icon currently shown.
                if(Utility.highlightList.get(position).isInitial()) {
                    Utility.highlightList.get(position).setInitial(false);
                    Utility.highlightList.get(position).setMusicPlay(true);
                }
                else if(Utility.highlightList.get(position).getMusicPlay())
                {
                    Utility.highlightList.get(position).setInitial(false);
                    Utility.highlightList.get(position).setMusicPlay(false);
                }
                else
                {
                    Utility.highlightList.get(position).setInitial(true);
                    Utility.highlightList.get(position).setMusicPlay(false);
                }

                // Stores the entry's own index on it, so code reading the list later knows which
                // round it describes.
                Utility.highlightList.get(position).setPosition(position);

                // Rebinds every item, not just the tapped one, so the tapped icon and the
                // selected-round blink are both redrawn from the shared state.
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount() {
        return size;
    }
}
