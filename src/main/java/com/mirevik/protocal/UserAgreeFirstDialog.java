/*
 * Full-screen consent dialog that shows the app's icon, a title built from the app name, the
 * permission rows the caller asked for, and links to the agreement texts. newInstance packs the
 * options into arguments, onCreate reads them back into fields, and onCreateView builds the view
 * and wires each click to the IListener given through setListener, which has to be set before the
 * user taps anything. With showStep1 the dialog first shows a policy text read from a raw
 * resource, with an agree button that stays disabled until the checkbox is ticked. The first agree
 * tap then switches to step two, and the next one reports agreement and dismisses.
 */
package com.mirevik.protocal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirevik.protocal.databinding.DialogAgreementBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Objects;

/***
 * 用户隐私政策对话框
 */
public class UserAgreeFirstDialog extends DialogFragment {
    private static final String TAG = "UserAgreeFirstDialog";

    /**
     * Created in onCreateView and null before that, which is why the description setters check it.
     */
    private DialogAgreementBinding binding;
    private IListener listener;
    /**
     * These flags mirror the argument keys read in onCreate, and each is false when its key is
     * absent.
     */
    private boolean showCameraPermission = false;
    private boolean showRecordPermission = false;
    private boolean showStoragePermission = false;
    private boolean showInstallPermission = false;
    private boolean showStep1 = false;
    private boolean isGooglePlay = false;
    private String cameraDesc;
    private String recordDesc;
    private String storageDesc;
    private String installDesc;
    /**
     * Raw resource for the step-one policy text; it falls back to R.raw.safe when the arguments
     * have no "safeRawId", as happens with the shorter newInstance.
     */
    private int safeRawId;
    private String appName;
    /**
     * 是否显示儿童协议
     */
    private boolean childProtocol = false;

    /**
     * Stores no "safeRawId", so onCreate uses R.raw.safe for the policy text. The parameter
     * showRecordPremission is stored under the key "showRecordPermission".
     */
    public static UserAgreeFirstDialog newInstance(
            String appName,
            boolean childProtocol,
            boolean showCameraPermission,
            boolean showRecordPremission,
            boolean showStoragePermission,
            boolean showInstallPermission,
            boolean showStep1,
            boolean isGooglePlay) {
        UserAgreeFirstDialog dialog = new UserAgreeFirstDialog();
        Bundle bundle = new Bundle();
        bundle.putString("appName", appName);
        bundle.putBoolean("childProtocol", childProtocol);
        bundle.putBoolean("showCameraPermission", showCameraPermission);
        bundle.putBoolean("showRecordPermission", showRecordPremission);
        bundle.putBoolean("showStoragePermission", showStoragePermission);
        bundle.putBoolean("showInstallPermission", showInstallPermission);
        bundle.putBoolean("showStep1", showStep1);
        bundle.putBoolean("isGooglePlay", isGooglePlay);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the overload above, plus the raw resource id that step one reads its policy text
     * from.
     */
    public static UserAgreeFirstDialog newInstance(
            String appName,
            boolean childProtocol,
            boolean showCameraPermission,
            boolean showRecordPremission,
            boolean showStoragePermission,
            boolean showInstallPermission,
            boolean showStep1,
            boolean isGooglePlay,
            int safeRawId) {
        UserAgreeFirstDialog dialog = new UserAgreeFirstDialog();
        Bundle bundle = new Bundle();
        bundle.putString("appName", appName);
        bundle.putBoolean("childProtocol", childProtocol);
        bundle.putBoolean("showCameraPermission", showCameraPermission);
        bundle.putBoolean("showRecordPermission", showRecordPremission);
        bundle.putBoolean("showStoragePermission", showStoragePermission);
        bundle.putBoolean("showInstallPermission", showInstallPermission);
        bundle.putBoolean("showStep1", showStep1);
        bundle.putBoolean("isGooglePlay", isGooglePlay);
        bundle.putInt("safeRawId", safeRawId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because a style applied after the fragment's Dialog is created has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Requires arguments such as newInstance sets; since arguments are kept by the fragment,
        // the options are read again when it is recreated.
        childProtocol = getArguments().getBoolean("childProtocol", false);
        showCameraPermission = getArguments().getBoolean("showCameraPermission", false);
        showRecordPermission = getArguments().getBoolean("showRecordPermission", false);
        showStoragePermission = getArguments().getBoolean("showStoragePermission", false);
        showInstallPermission = getArguments().getBoolean("showInstallPermission", false);
        showStep1 = getArguments().getBoolean("showStep1", false);
        isGooglePlay = getArguments().getBoolean("isGooglePlay", false);
        safeRawId = getArguments().getInt("safeRawId", R.raw.safe);
        // An empty name is used when none was given; the name fills both the title and every
        // "${app_name}" placeholder in the policy text.
        appName = getArguments().getString("appName", "");
    }

    /**
     * These setters store the text and also write it into the binding once the view exists;
     * onCreateView applies any stored text.
     */
    public void setCameraDesc(String cameraDesc) {
        this.cameraDesc = cameraDesc;
        if (binding != null) binding.tvCameraDesc.setText(cameraDesc);
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
        if (binding != null) binding.tvRecordDesc.setText(recordDesc);
    }

    public void setStorageDesc(String storageDesc) {
        this.storageDesc = storageDesc;
        if (binding != null) binding.tvStorageDesc.setText(storageDesc);
    }

    public void setInstallDesc(String installDesc) {
        this.installDesc = installDesc;
        if (binding != null) binding.tvInstallDesc.setText(installDesc);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogAgreementBinding.inflate(getLayoutInflater());

        if (childProtocol)
            binding.tvChildSafe.setVisibility(View.VISIBLE);
        else
            binding.tvChildSafe.setVisibility(View.GONE);

        // Uses the host application's own launcher icon, then sizes its bounds to the dp64
        // dimension in pixels.
        Drawable drawable = getContext().getPackageManager().getApplicationIcon(getContext().getApplicationContext().getApplicationInfo());
        int logoSize = getResources().getDimensionPixelOffset(R.dimen.dp64);
        drawable.setBounds(0, 0, logoSize, logoSize);
        binding.ivLogo.setImageDrawable(drawable);

        // MessageFormat fills the title string's argument placeholders with appName, and it also
        // treats single quotes in that string as quoting.
        binding.tvTitle.setText(MessageFormat.format(getString(R.string.pro_welcome_title), appName));

        binding.permissionCamera.setVisibility(showCameraPermission ? View.VISIBLE : View.GONE);
        binding.permissionRecord.setVisibility(showRecordPermission ? View.VISIBLE : View.GONE);
        binding.permissionStorage.setVisibility(showStoragePermission ? View.VISIBLE : View.GONE);
        binding.permissionInstall.setVisibility(showInstallPermission ? View.VISIBLE : View.GONE);
        // Text given through the setters before the view existed is applied here; a null value
        // keeps the layout's own text.
        if (cameraDesc != null) binding.tvCameraDesc.setText(cameraDesc);
        if (recordDesc != null) binding.tvRecordDesc.setText(recordDesc);
        if (storageDesc != null) binding.tvStorageDesc.setText(storageDesc);
        if (installDesc != null) binding.tvInstallDesc.setText(installDesc);

        // Only camera, record and storage are checked, so a dialog showing just the install row
        // still gets the no-permission intro.
        if (!showCameraPermission && !showRecordPermission && !showStoragePermission) {
            binding.tvPermissionIntro.setText(R.string.pro_no_permission_tip);
        } else {
            binding.tvPermissionIntro.setText(R.string.pro_have_permission_tip);
        }

        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of step2Layout tells which step is on screen. In step two the tap
                // reports agreement and closes the dialog, while in step one it only reveals step
                // two and does not call the listener.
                if (binding.step2Layout.getVisibility() == View.VISIBLE) {
                    listener.agree();
                    dismiss();
                } else {
                    binding.step1Layout.setVisibility(View.INVISIBLE);
                    binding.step2Layout.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal only notifies the listener, and the dialog stays open, so what happens
                // next is up to the listener.
                listener.refuse();
            }
        });

        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showAgreement();
            }
        });

        binding.tvSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showSafe();
            }
        });

        binding.tvChildSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.childAgreement();
            }
        });

        // In step one the agree button starts disabled and grey until the checkbox is ticked, and
        // the policy text is loaded. Without step one the button is enabled at once.
        if (showStep1) {
            binding.step1Layout.setVisibility(View.VISIBLE);
            binding.step2Layout.setVisibility(View.INVISIBLE);
            binding.btnAgree.setEnabled(false);
            binding.btnAgree.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pro_light_gray));
            loadPolicy(safeRawId);
        } else {
            binding.step1Layout.setVisibility(View.INVISIBLE);
            binding.step2Layout.setVisibility(View.VISIBLE);
            binding.btnAgree.setEnabled(true);
        }


        // The checkbox drives the agree button: enabled and blue when ticked, disabled and light
        // grey when not.
        binding.cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.btnAgree.setEnabled(true);
                binding.btnAgree.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pro_blue));
            } else {
                binding.btnAgree.setEnabled(false);
                binding.btnAgree.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pro_light_gray));
            }
        });

        // Back presses and outside taps can't close the dialog, so it only closes through the
        // agree path's dismiss() or through code run by the listener.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        return binding.getRoot();
    }

    /**
     * Rebuilds the raw text line by line with the platform line separator after each line, so the
     * result always ends with one separator. A three-line file therefore gives three lines, each
     * followed by a separator.
     */
    private void loadPolicy(int safeRawId) {
        StringBuilder builder = new StringBuilder();
        // On Google Play builds the agreement_googleplay resource is read instead of the id passed
        // in.
        int rawId = isGooglePlay ? R.raw.agreement_googleplay : safeRawId;
        BufferedReader bufferedReader = null;
        try {
            try {
                // The reader has no charset, so the platform default charset decodes the bytes.
                bufferedReader = new BufferedReader(new InputStreamReader(getResources().openRawResource(rawId)));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                    builder.append(System.lineSeparator());
                }
            } finally {
                // The reader is closed in finally, even when reading fails; an IOException from
                // close is caught by the outer catch as well.
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            }
        } catch (IOException e) {
            // On a read error the stack trace is printed and whatever text was read so far is
            // still shown.
            e.printStackTrace();
        }
        // Every "${app_name}" in the text is replaced by appName, which may be empty.
        binding.tvPolicy.setText(builder.toString().replace("${app_name}", appName));
    }


    /**
     * Callbacks for the dialog's buttons and links; the dialog dismisses itself only after agree.
     */
    public interface IListener {
        void showAgreement();

        void childAgreement();

        void showSafe();

        void agree();

        void refuse();
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the fragment through a transaction committed with commitAllowingStateLoss, so showing
     * it after the host has saved its state doesn't throw, though the addition can be lost if that
     * state is later restored.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
