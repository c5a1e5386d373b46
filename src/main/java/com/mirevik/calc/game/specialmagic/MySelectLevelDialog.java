/*
 * Shows a full-screen, title-less dialog that lists levels in a three-column grid. Each cell shows
 * the level's total and an SVG picture that Glide loads from the app's assets. The levels are
 * parsed again from a raw XML resource each time the view is created. Tapping a cell passes that
 * Level to the listener and dismisses the dialog, but only after setListener has been called.
 */
package com.mirevik.calc.game.specialmagic;

import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.mirevik.calc.practice.R;
import com.mirevik.custom.glide.SvgSoftwareLayerSetter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MySelectLevelDialog extends DialogFragment {

    private List<Level> levels;
    private IListener listener;
    /**
     * Built once per view and reused by every bind to load a single SVG as a PictureDrawable.
     */
    private RequestBuilder<PictureDrawable> requestBuilder;
    MyAdapter adapter;

    public interface IListener {
        void start(Level level);
    }

    /**
     * Takes no arguments, because the level list comes from resources rather than from a bundle.
     */
    static MySelectLevelDialog newInstance() {
        return new MySelectLevelDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because setStyle only takes effect if it runs before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_magic_square_special, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8)));

        // Must run before the adapter is attached, because getItemCount reads this list.
        readLevels();

        recyclerView.setAdapter(adapter = new MyAdapter());

        // A signature built from the current time gives each dialog creation a new cache key, so
        // images cached under an earlier key are not reused, and each bind also skips the disk
        // cache.
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
        // Assigned after setAdapter, which is fine because binding happens during layout, after
        // onCreateView returns.
        requestBuilder = Glide.with(this)
                .applyDefaultRequestOptions(options)
                .as(PictureDrawable.class)
                .error(R.drawable.ic_no_image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter());

        return view;
    }

    /**
     * Each level element needs an integer total, an svg file name and a comma-separated integer
     * nums list, while the optional i attribute becomes the info or null. The id of a level is its
     * index in document order, so the third element gets 2. A non-integer total or nums entry
     * throws NumberFormatException.
     */
    private void readLevels() {
        this.levels = new ArrayList<>();
        Document doc = null;
        try (InputStream in = getResources().openRawResource(R.raw.special_magic_level)) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }

        // Matches level elements at any depth below the root, in document order.
        NodeList lst = doc.getDocumentElement().getElementsByTagName("level");

        for (int i = 0; i < lst.getLength(); i++) {
            Element level = (Element) lst.item(i);
            int total = Integer.parseInt(level.getAttribute("total"));
            String fileName = level.getAttribute("svg");
            // For example, "1,2,3" becomes {1, 2, 3}, but a space around a number such as "1, 2"
            // makes parseInt throw.
            String[] strs = level.getAttribute("nums").split(",");
            int[] nums = new int[strs.length];
            for (int i1 = 0; i1 < strs.length; i1++) {
                nums[i1] = Integer.parseInt(strs[i1]);
            }
            String info = level.hasAttribute("i") ? level.getAttribute("i") : null;


            levels.add(new Level(i, fileName, total, nums, info));
        }
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_magic_square_special_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.tv.setText(String.valueOf(levels.get(position).getTotal()));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(Uri.parse("file:///android_asset/special_magic_svg/" + levels.get(position).getFileName()))
                    .into(holder.iv);

            // The click uses the position from this bind. The listener receives that Level and the
            // dialog then closes, but with no listener set a tap does nothing and the dialog stays
            // open.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.start(levels.get(position));
                    getDialog().dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;
            public VH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
                tv = itemView.findViewById(R.id.tv);
            }
        }
    }


}
