/*
 * Scans the folder once in the constructor, so the list is a snapshot: files added later appear
 * only in a new adapter. Binding sets the file name and a click that builds a FileProvider Uri and
 * an ACTION_VIEW intent. Row 0 also shows an ad slot that is filled at most once per adapter.
 * destroyAd releases that ad, and nothing inside the adapter calls it.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.MusicVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;

/**
 * One row per video file in the folder, newest first. A tap opens the video in the system's
 * player; the first row also holds an ad, keyed by keyAd.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    /**
     * Extensions are compared after lower-casing, so VIDEO.MP4 matches.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private final Context context;
    private final List<File> videos = new ArrayList<>();
    /**
     * The key is the time in milliseconds followed by "2", so 12345 becomes 123452. The ad is
     * created and destroyed under this key.
     */
    private final String keyAd = System.currentTimeMillis() + "2";
    /**
     * This flag keeps a rebind of row 0, such as after scrolling back, from loading a second ad.
     */
    private boolean isAdCreated = false;

    public MyVideoAdapter(Context context, String folder) {
        this.context = context;
        // listFiles returns null for a missing or unreadable folder. The list then stays empty and
        // getItemCount is 0.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && VIDEO_EXTENSIONS.contains(getExtension(file))) {
                    videos.add(file);
                }
            }
        }
        // Comparing b before a reverses the order, so the file with the largest lastModified comes
        // first.
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    private static String getExtension(File file) {
        String name = file.getName();
        // Returns everything after the last dot. With no dot, lastIndexOf gives -1, so the whole
        // name comes back: "clip" gives "clip", which matches no video extension.
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File video = videos.get(position);
        holder.textName.setText(video.getName());
        holder.itemView.setOnClickListener(v -> openVideo(video));
        // Visibility is reset on every bind because holders are recycled, and a holder that showed
        // row 0 may later show another row.
        holder.layoutAd.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0 && !isAdCreated) {
            isAdCreated = true;
            AdManager.getInstance().createAdvancedAndAddView(context, holder.layoutAd,
                    CustomLayoutAdvanced.getAdMobView100dp(context),
                    CustomLayoutAdvanced.getFacebookView100dp(context),
                    AdSizeAdvanced.HEIGHT_100DP, null, keyAd);
        }
    }

    private void openVideo(File video) {
        // The authority is the package name plus .fileprovider. getUriForFile throws
        // IllegalArgumentException unless a matching provider is declared and the file lies inside
        // one of its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", video);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(video));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "video/*");
        // This grants the receiving player read access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Releases the row-0 ad by keyAd.
     */
    public void destroyAd() {
        AdManager.getInstance().destroy(keyAd);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textName;
        final LinearLayout layoutAd;

        ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_name_video);
            layoutAd = itemView.findViewById(R.id.linear_ad_item_video);
        }
    }
}
