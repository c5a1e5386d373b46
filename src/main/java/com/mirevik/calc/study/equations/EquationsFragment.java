/*
 * Shows a scrolling menu of equation and curve screens and opens the chosen one through the
 * Navigation component. When the view is created, loadData builds a fixed list of NavigateData
 * entries, each holding a title, a navigation action id, an icon and an optional argument Bundle.
 * MyAdapter binds each entry to a row and, on tap, navigates with that entry's action and Bundle.
 * The polar-curve entries share their argument layout through the BUNDLE_* keys: an int curve
 * code, a formula string and an array of SeekbarParam values.
 */
package com.mirevik.calc.study.equations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsBinding;

import java.util.ArrayList;
import java.util.List;

public class EquationsFragment extends Fragment {
    /**
     * Set in onCreateView and read in onViewCreated, so onCreateView must run first; it is not
     * cleared anywhere in this class.
     */
    private FragmentEquationsBinding binding;

    /**
     * Public keys under which every polar entry's Bundle stores its curve code, formula text and
     * parameter array. Any code reading these Bundles has to use these same names.
     */
    public static final String BUNDLE_TYPE_NAME = "polar_type";
    public static final String BUNDLE_FUNCTION = "function";
    public static final String BUNDLE_PARAMS = "params";

    /**
     * Curve codes stored under BUNDLE_TYPE_NAME. All ten values 0 to 9 are distinct, which lets
     * the entries that share one navigation action still be told apart.
     */
    public static final int POLAR_TYPE_ARCHIMEDES_SPIRAL = 0;   //阿基米德螺旋线
    public static final int POLAR_TYPE_LOGARITHMIC_SPIRAL = 1;  //等角螺旋线
    public static final int POLAR_TYPE_HEART = 2;   //心形曲线
    public static final int POLAR_TYPE_LIMACON = 3;       //蚶线
    public static final int POLAR_TYPE_ROSE = 4;       //玫瑰线
    public static final int POLAR_TYPE_FLOWER = 5;        //花形线
    public static final int POLAR_HYPERBOLIC_SPIRAL = 6;  //双曲螺线
    public static final int POLAR_FERMAT_SPIRAL = 7;       //费马螺线
    public static final int POLAR_EPISPIRAL = 8;       //尖瓣曲线
    public static final int POLAR_GEAR = 9;  //齿轮线

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no parent, so the root view is not
        // attached to the container here; the system attaches the returned view.
        binding = FragmentEquationsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before the adapter so the list can lay out rows as soon as it
        // has data.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The list is rebuilt on every view creation. The list's order is the on-screen order, and
        // getString inside loadData needs the fragment to be attached.
        MyAdapter myAdapter = new MyAdapter(loadData());
        binding.recyclerView.setAdapter(myAdapter);

        // The divider's orientation matches the vertical LinearLayoutManager, so a line is drawn
        // between stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Returns 31 entries in display order: 15 plain screens, then 10 polar curves, 4 more curve
     * screens, eccentricity and the print page. Only the 10 polar entries carry a Bundle; the rest
     * pass null as navigation arguments.
     */
    private List<NavigateData> loadData() {
        List<NavigateData> list = new ArrayList<>();
        list.add(new NavigateData(getString(R.string.equations_linear), R.id.action_main_to_equations_linear, R.drawable.ic_coor_line, null));
        list.add(new NavigateData(getString(R.string.equations_linear_points), R.id.action_main_to_equations_linear_points, R.drawable.ic_coor_line_point, null));
        list.add(new NavigateData(getString(R.string.equations_quadratic), R.id.action_main_to_equations_quadratic, R.drawable.ic_coor_parabolas_form, null));
        list.add(new NavigateData(getString(R.string.equations_parabolas_vertex), R.id.action_main_to_equations_parabolas_vertex, R.drawable.ic_coor_parabolas_form2, null));
        list.add(new NavigateData(getString(R.string.equations_quadratic_y2), R.id.action_main_to_equations_quadratic_y2, R.drawable.ic_coor_quadratic, null));
        list.add(new NavigateData(getString(R.string.equations_conic_circle), R.id.action_main_to_equations_conic_circle, R.drawable.ic_coor_conic_circle, null));
        list.add(new NavigateData(getString(R.string.equations_conic_eclipse), R.id.action_main_to_equations_conic_eclipse, R.drawable.ic_coor_conic_eclipse, null));
        list.add(new NavigateData(getString(R.string.equations_hyperbola), R.id.action_main_to_equations_hyperbola, R.drawable.ic_coor_hyperbola, null));
        list.add(new NavigateData(getString(R.string.equations_reciprocal), R.id.action_main_to_equations_reciprocal, R.drawable.ic_coor_reciprocal, null));
        list.add(new NavigateData(getString(R.string.equations_power_function), R.id.action_main_to_equations_power_function, R.drawable.ic_coor_power, null));
        list.add(new NavigateData(getString(R.string.equations_exponential_function), R.id.action_main_to_equations_exponential_function, R.drawable.ic_coor_exponential, null));
        list.add(new NavigateData(getString(R.string.equations_logarithmic_function), R.id.action_main_to_equations_logarithmic_function, R.drawable.ic_coor_log, null));
        list.add(new NavigateData(getString(R.string.equations_trigonometric_function), R.id.action_main_to_equations_trigonometric_function, R.drawable.ic_coor_trigonometric, null));

        list.add(new NavigateData(getString(R.string.equations_parametric_cycloid), R.id.action_main_to_equations_parametric_cycloid, R.drawable.ic_coor_cycloid, null));
        list.add(new NavigateData(getString(R.string.equations_parametric_pattern), R.id.action_main_to_equations_parametric_pattern, R.drawable.ic_coor_polar_pattern, null));

        // Each polar entry gets its own new Bundle, because the entry keeps a reference to it and
        // reuses it on every tap.
        Bundle bundle0 = new Bundle();
        bundle0.putInt(BUNDLE_TYPE_NAME, POLAR_TYPE_ARCHIMEDES_SPIRAL);
        // The formula is a string wrapped in $$ delimiters, so the backslashes are doubled to keep
        // TeX commands such as \theta intact.
        bundle0.putString(BUNDLE_FUNCTION, "$$r=a+b{\\theta}$$");
        // SeekbarParam takes a label followed by four numeric values. The existing comment on the
        // θ parameter links the -50 argument to -5 rad.
        SeekbarParam seekbarParam1 = new SeekbarParam("a",
                0f,
                200,
                -100,
                10f);
        SeekbarParam seekbarParam2 = new SeekbarParam("b",
                0.4f,
                200,
                -100,
                10f);
        SeekbarParam seekbarParam3 = new SeekbarParam("θ",
                8f,
                200,
                -50,  //-5rad
                10f);
        // The array order is the order the parameters are stored in. putParcelableArray accepts
        // this array, so SeekbarParam must implement Parcelable.
        SeekbarParam[] seekbarParams0 = new SeekbarParam[]{seekbarParam1, seekbarParam2, seekbarParam3};
        bundle0.putParcelableArray(BUNDLE_PARAMS, seekbarParams0);
        // The first nine polar entries all use action_main_to_equations_polar; only the int under
        // BUNDLE_TYPE_NAME and the other Bundle contents separate them.
        list.add(new NavigateData(getString(R.string.equations_polar_archimedes_spiral), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_spiral_a, bundle0));

        Bundle bundle1 = new Bundle();
        bundle1.putInt(BUNDLE_TYPE_NAME, POLAR_TYPE_LOGARITHMIC_SPIRAL);
        bundle1.putString(BUNDLE_FUNCTION, "$$r=a^{\\theta}$$");
        SeekbarParam seekbarParam4 = new SeekbarParam("a",
                1.1f,
                200,
                -10,
                40f);
        SeekbarParam seekbarParam5 = new SeekbarParam("θ",
                6f,
                200,
                -50,  //-5rad
                10f);
        SeekbarParam[] seekbarParams01 = new SeekbarParam[]{seekbarParam4, seekbarParam5};
        bundle1.putParcelableArray(BUNDLE_PARAMS, seekbarParams01);
        // Shares the ic_coor_polar_spiral icon with the hyperbolic spiral entry further down.
        list.add(new NavigateData(getString(R.string.equations_polar_logarithmic_spiral), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_spiral, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putInt(BUNDLE_TYPE_NAME, POLAR_TYPE_HEART);
        bundle2.putString(BUNDLE_FUNCTION, "$$r=a(1-\\cos({\\theta}))$$");
        SeekbarParam seekbarParam6 = new SeekbarParam("a",
                4f,
                200,
                -100,
                10f);
        SeekbarParam seekbarParam7 = new SeekbarParam("θ",
                6f,
                100,
                -50,  //-5rad
                10f);
        SeekbarParam[] seekbarParams02 = new SeekbarParam[]{seekbarParam6, seekbarParam7};
        bundle2.putParcelableArray(BUNDLE_PARAMS, seekbarParams02);
        list.add(new NavigateData(getString(R.string.equations_polar_heart), R.id.action_main_to_equations_polar, R.drawable.ic_coor_heart, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putInt(BUNDLE_TYPE_NAME, POLAR_TYPE_LIMACON);
        bundle3.putString(BUNDLE_FUNCTION, "$$r=a+b\\cos({\\theta})$$");
        SeekbarParam seekbarParam8 = new SeekbarParam("a",
                3f,
                200,
                -100,
                10f);

        SeekbarParam seekbarParam9 = new SeekbarParam("b",
                6.5f,
                200,
                -100,
                10f);

        SeekbarParam seekbarParam10 = new SeekbarParam("θ",
                2f,
                200,
                -50,
                10f);
        SeekbarParam[] seekbarParams03 = new SeekbarParam[]{seekbarParam8, seekbarParam9, seekbarParam10};
        bundle3.putParcelableArray(BUNDLE_PARAMS, seekbarParams03);
        list.add(new NavigateData(getString(R.string.equations_polar_limacon), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_graph, bundle3));

        Bundle bundle4 = new Bundle();
        bundle4.putInt(BUNDLE_TYPE_NAME, POLAR_TYPE_ROSE);
        // Rose curve with two parameters a and b set up with matching arguments (5 and 6, then 20,
        // -10, 1f), while the θ parameter differs.
        bundle4.putString(BUNDLE_FUNCTION, "$$r=sin({\\frac{a}{b}}{\\theta})$$");
        SeekbarParam seekbarParam11 = new SeekbarParam("a",
                5f,
                20,
                -10,
                1f);

        SeekbarParam seekbarParam12 = new SeekbarParam("b",
                6f,
                20,
                -10,
                1f);

        // An int literal 12 is passed where the other entries pass a float literal such as 8f.
        // Java widens it, so it behaves like 12f if that parameter is a float.
        SeekbarParam seekbarParam13 = new SeekbarParam("θ",
                12,
                200,
                0,
                10f);
        SeekbarParam[] seekbarParams04 = new SeekbarParam[]{seekbarParam11, seekbarParam12, seekbarParam13};
        bundle4.putParcelableArray(BUNDLE_PARAMS, seekbarParams04);
        list.add(new NavigateData(getString(R.string.equations_polar_rose), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_rose, bundle4));

        Bundle bundle5 = new Bundle();
        bundle5.putInt(BUNDLE_TYPE_NAME, POLAR_TYPE_FLOWER);
        bundle5.putString(BUNDLE_FUNCTION, "$$r=|sin(k{\\theta})|$$");
        // A single parameter k appears in the formula; the flower and epispiral entries give their
        // k and n parameters the same 8, 2, 1f arguments.
        SeekbarParam seekbarParam14 = new SeekbarParam("k",
                3f,
                8,
                2,
                1f);

        SeekbarParam seekbarParam15 = new SeekbarParam("θ",
                3,
                200,
                0,
                40f);
        SeekbarParam[] seekbarParams05 = new SeekbarParam[]{seekbarParam14, seekbarParam15};
        bundle5.putParcelableArray(BUNDLE_PARAMS, seekbarParams05);
        list.add(new NavigateData(getString(R.string.equations_polar_flower), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_flower, bundle5));

        Bundle bundle6 = new Bundle();
        bundle6.putInt(BUNDLE_TYPE_NAME, POLAR_HYPERBOLIC_SPIRAL);
        bundle6.putString(BUNDLE_FUNCTION, "$$r=\\frac{a}{\\theta}$$");
        SeekbarParam seekbarParam16 = new SeekbarParam("a",
                3f,
                200,
                -100,
                10f);

        SeekbarParam seekbarParam17 = new SeekbarParam("θ",
                12,
                200,
                0,
                10f);
        SeekbarParam[] seekbarParams06 = new SeekbarParam[]{seekbarParam16, seekbarParam17};
        bundle6.putParcelableArray(BUNDLE_PARAMS, seekbarParams06);
        list.add(new NavigateData(getString(R.string.equations_polar_hyperbolic_spiral), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_spiral, bundle6));

        Bundle bundle7 = new Bundle();
        bundle7.putInt(BUNDLE_TYPE_NAME, POLAR_FERMAT_SPIRAL);
        bundle7.putString(BUNDLE_FUNCTION, "$$r^2=a^2{\\theta}$$");
        SeekbarParam seekbarParam18 = new SeekbarParam("a",
                3f,
                200,
                -100,
                10f);

        SeekbarParam seekbarParam19 = new SeekbarParam("θ",
                12,
                200,
                0,
                10f);
        SeekbarParam[] seekbarParams07 = new SeekbarParam[]{seekbarParam18, seekbarParam19};
        bundle7.putParcelableArray(BUNDLE_PARAMS, seekbarParams07);
        list.add(new NavigateData(getString(R.string.equations_polar_fermat_spiral), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_spiral2, bundle7));

        Bundle bundle8 = new Bundle();
        bundle8.putInt(BUNDLE_TYPE_NAME, POLAR_EPISPIRAL);
        bundle8.putString(BUNDLE_FUNCTION, "$$r=a|\\sec(n{\\theta})|$$");
        SeekbarParam seekbarParam20 = new SeekbarParam("a",
                5f,
                200,
                -100,
                10f);

        // n appears inside the secant in the formula; together with a and θ this entry has three
        // parameters.
        SeekbarParam seekbarParam21 = new SeekbarParam("n",
                2,
                8,
                2,
                1f);

        SeekbarParam seekbarParam22 = new SeekbarParam("θ",
                3,
                200,
                0,
                50f);
        SeekbarParam[] seekbarParams08 = new SeekbarParam[]{seekbarParam20, seekbarParam21, seekbarParam22};
        bundle8.putParcelableArray(BUNDLE_PARAMS, seekbarParams08);
        list.add(new NavigateData(getString(R.string.equations_polar_epi_spiral), R.id.action_main_to_equations_polar, R.drawable.ic_coor_polar_spiral3, bundle8));

        // Unlike the nine other polar entries, whose parameter arrays end with θ, the gear array
        // holds N, A and k with no θ entry. It also navigates through its own action,
        // action_main_to_equations_gear.
        Bundle bundle9 = new Bundle();
        bundle9.putInt(BUNDLE_TYPE_NAME, POLAR_GEAR);
        // Uses the same three Bundle keys as the other polar entries, so the same key names apply
        // to this destination.
        bundle9.putString(BUNDLE_FUNCTION, "$$r=5+\\frac{A*\\tan^{-1}(k\\sin(N\\theta))}{\\tan^-1(k)}$$");
        SeekbarParam seekbarParam23 = new SeekbarParam("N",
                16f,
                20,
                8,
                1f);

        SeekbarParam seekbarParam24 = new SeekbarParam("A",
                0,
                500,
                0,
                500f);

        SeekbarParam seekbarParam25 = new SeekbarParam("k",
                1f,
                99,
                1,
                10f);

        // The order N, A, k follows the constructor calls above, not the order the symbols appear
        // in the formula string.
        SeekbarParam[] seekbarParams09 = new SeekbarParam[]{seekbarParam23, seekbarParam24, seekbarParam25};
        bundle9.putParcelableArray(BUNDLE_PARAMS, seekbarParams09);
        list.add(new NavigateData(getString(R.string.equations_polar_gear), R.id.action_main_to_equations_gear, R.drawable.ic_coor_polar_gear, bundle9));

        // The remaining entries navigate with a null Bundle, like the plain entries at the top.
        list.add(new NavigateData(getString(R.string.equations_epicycloid), R.id.action_main_to_equations_epicycloid, R.drawable.ic_coor_epicycloid, null));
        list.add(new NavigateData(getString(R.string.equations_hypocycloid), R.id.action_main_to_equations_hypocycloid, R.drawable.ic_coor_hypocycloid, null));
        list.add(new NavigateData(getString(R.string.equations_prime_spiral), R.id.action_main_to_equations_prime_spiral, R.drawable.ic_coor_prime_spiral, null));
        list.add(new NavigateData(getString(R.string.equations_fibonacci_spiral), R.id.action_main_to_equations_fibonacci_spiral, R.drawable.ic_coor_fibonacci_spiral, null));

        list.add(new NavigateData(getString(R.string.eccentricity), R.id.action_main_to_eccentricity, R.drawable.ic_eccentricity, null));


        // The print page is the last row because it is the last entry added.
        list.add(new NavigateData(getString(R.string.print_page), R.id.action_main_to_equations_paper_maker, R.drawable.ic_print, null));


        return list;
    }

    /**
     * A non-static inner class, so every entry keeps a reference to the fragment. Its fields are
     * package-visible, and onClick reads navigateId directly instead of through its getter.
     */
    class NavigateData {
        /**
         * Text shown in the row's TextView.
         */
        String name; //名称
        /**
         * Navigation action id passed to NavController.navigate.
         */
        int navigateId;  //跳转目标ID
        /**
         * Drawable resource id resolved through ContextCompat in onBindViewHolder.
         */
        int imageId;   //图片资源id
        /**
         * Arguments passed with the navigation call; may be null.
         */
        Bundle bundle;  //跳转带的Bundle数据

        public NavigateData(String name, int navigateId, int imageId, Bundle bundle) {
            this.name = name;
            this.navigateId = navigateId;
            this.imageId = imageId;
            this.bundle = bundle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNavigateId() {
            return navigateId;
        }

        public void setNavigateId(int navigateId) {
            this.navigateId = navigateId;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    /**
     * Inner class so that onBindViewHolder can call the fragment's requireContext(). Binding
     * therefore needs the fragment to be attached, or it throws.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {
        /**
         * Holds the list passed in, not a copy, so changes to that list show up only after a
         * notify call.
         */
        private List<NavigateData> list;

        public MyAdapter(List<NavigateData> list) {
            this.list = list;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout parameters but attachToRoot false, because
            // RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equations_items, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Looked up from the position given for this bind and captured by the listener below.
            NavigateData navigateData = list.get(position);
            holder.tvName.setText(navigateData.getName());
            holder.iv.setImageDrawable(ContextCompat.getDrawable(requireContext(), navigateData.getImageId()));
            // The listener is replaced on every bind, so a recycled row always navigates to the
            // entry it currently shows and not to an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // findNavController walks up from the clicked row to the hosting NavHost. The
                    // action id and Bundle come from the entry; a null Bundle means no arguments.
                    Navigation.findNavController(v).navigate(navigateData.navigateId, navigateData.getBundle());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so RecyclerView draws nothing instead of failing; the list
            // from loadData is never null.
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id. RecyclerView only uses ids when stable ids are enabled,
            // and this adapter does not enable them.
            return position;
        }

        /**
         * Looks up the title and icon views once when the holder is created, so each bind only
         * sets their contents.
         */
        public class VH extends RecyclerView.ViewHolder {
            public TextView tvName;
            public ImageView iv;

            public VH(View itemView) {
                super(itemView);
                // The ids tv_name and iv must exist in the equations_items layout, or these fields
                // stay null and binding fails.
                tvName = itemView.findViewById(R.id.tv_name);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
