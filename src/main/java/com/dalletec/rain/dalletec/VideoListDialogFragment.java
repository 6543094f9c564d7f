/*
 * Shows a dialog listing a map's keys, with a progress bar and percentage that measure their count
 * against 35. Tapping an entry's button hands its key to the videoName callback, then posts a
 * message whose handler dismisses the dialog. The close icon dismisses directly, and every
 * dismissal calls the back listener. setData must run before the view is created, since
 * onCreateView reads the list and onDismiss uses backListener.
 */
package com.dalletec.rain.dalletec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoListDialogFragment extends DialogFragment implements View.OnClickListener {

    private ListView list_video;
    private ImageView close_videolist;
    /**
     * Filled only by setData. Calling setData twice appends the second map's keys after the first.
     */
    private List<String> list=new ArrayList<String>();
    private mAdapterList adapterList;
    private videoName vName;
    private ProgressBar progressbar_goddessvideo;
    private TextView baifengbi;
    /**
     * Bound to the thread that creates the fragment. Only a message with arg1 equal to 1 dismisses
     * the dialog.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 1){
                dismiss();
            }
        }
    };

    /**
     * Copies only the map's keys, in its iteration order. A null map leaves the list unchanged.
     */
    public void setData(Map<String, ?> map, videoName vName,int girlid, OnDialogBackListener backListener) {
            if(map  != null){
                for(Map.Entry<String,?> entry:map.entrySet()){
                    list.add(entry.getKey());
                }
            }
            this.vName = vName;
            this.backListener = backListener;
    }
    public interface videoName {
        void UseName(String videoname);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_list_layout, null, false);
        initView(view);
        // Progress equals the entry count. ProgressBar clamps any count above 35 to the maximum.
        progressbar_goddessvideo.setMax(35);
        progressbar_goddessvideo.setProgress(list.size());
        // Example: 7 entries give 7/35f = 0.2, which times 100 shows "20%". The float divisor
        // matters, because 7/35 in integers is 0.
        baifengbi.setText((int)((list.size()/35f)*100) + "%");
        adapterList= new mAdapterList();
        list_video.setAdapter(adapterList);
        return view;
    }
    private void initView(View view) {
        list_video = (ListView) view.findViewById(R.id.list_video);
        close_videolist = (ImageView) view.findViewById(R.id.close_videolist);
        close_videolist.setOnClickListener(this);
        progressbar_goddessvideo = (ProgressBar) view.findViewById(R.id.progressbar_goddessvideo);
        baifengbi = (TextView) view.findViewById(R.id.baifengbi);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so this happens
        // while the dialog is being built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_videolist:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path: the close icon, an item button via the handler, or
        // cancelling the dialog.
        backListener.backDialog();
    }
    private OnDialogBackListener backListener;

    public interface OnDialogBackListener {
        void backDialog();
    }

    /**
     * Adapter over list. The item id is simply the row position.
     */
    class mAdapterList extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call rather than reusing the recycled view, so each
            // row gets its own listener.
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_layout, null, false);
            TextView textView = (TextView) view1.findViewById(R.id.name_item);
            textView.setText(list.get(i));

            Button backlook = (Button) view1.findViewById(R.id.back_look);
            // The position is stored as the tag so the click code can recover which key was
            // tapped.
            backlook.setTag(i);
            backlook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vName.UseName(list.get((Integer) view.getTag()));
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    // The callback has already received the key; dismissal follows once the
                    // handler processes this message.
                    handler.sendMessage(message);
                }
            });
            return view1;
        }
        }
}
