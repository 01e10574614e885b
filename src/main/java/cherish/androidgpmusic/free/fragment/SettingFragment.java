/*
 * Builds a settings screen: initView loads stored preferences into the binding's checkboxes, sets
 * which rows are visible and attaches a click handler to each row. The handlers open dialogs that
 * write back through SuperSp and ThemeHelper, open other screens or start and cancel the shared
 * CountDownManager sleep timer. The fragment is registered with the default EventBus only between
 * onStart and onStop, and countdown events received in that window keep the remaining-time label
 * current. onResume re-reads the timer state so the label is also right after the fragment was
 * stopped.
 */
package cherish.androidgpmusic.free.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.PrivacyActivity;
import cherish.androidgpmusic.free.base.BaseVMFragment;
import cherish.androidgpmusic.free.bus.PlayerSizeEvent;
import cherish.androidgpmusic.free.country.Country;
import cherish.androidgpmusic.free.country.CountryPicker;
import cherish.androidgpmusic.free.country.listeners.OnCountryPickerListener;
import cherish.androidgpmusic.free.databinding.ActivitySettingBinding;
import cherish.androidgpmusic.free.download.custom.DownloadSetting;
import cherish.androidgpmusic.free.service.NotiService;
import cherish.androidgpmusic.free.sleep.countdown.CountDownManager;
import cherish.androidgpmusic.free.sleep.countdown.event.CountFinish;
import cherish.androidgpmusic.free.sleep.countdown.event.CountdownEvent;
import cherish.androidgpmusic.free.sleep.dialog.StopTimeDialog;
import cherish.androidgpmusic.free.sleep.dialog.StopTimeRunningDialog;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.theme.ThemeHelper;
import cherish.androidgpmusic.free.util.CommonUtils;
import cherish.androidgpmusic.free.util.Constants;
import cherish.androidgpmusic.free.util.PermissionUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lib_ads.AdmobAdsConsentManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseVMFragment<ActivitySettingBinding> {

    /**
     * Replaced with a newly built picker each time showCountryDialog runs.
     */
    private CountryPicker countryPicker;

    public SettingFragment() {
        super(ActivitySettingBinding::inflate);
    }

    /**
     * The prompt cannot be cancelled by tapping outside, so the user has to choose. Confirm opens
     * the country picker; cancel still calls setCountrySuccess, the same call the picker makes on
     * selection and on dismissal.
     */
    private void showToastDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.select_country)
                .content(R.string.country_content)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showCountryDialog();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SuperSp.setCountrySuccess();
                    }
                })
                .show();
    }

    /**
     * Builds a searchable picker with sort mode 1 and shows its dialog. A selection saves the
     * code, sets both country flags and redraws the flag icon at once.
     */
    private void showCountryDialog() {
        CountryPicker.Builder builder = new CountryPicker.Builder().with(getActivity())
                .listener(new OnCountryPickerListener() {
                    @Override
                    public void onSelectCountry(Country country) {
                        // Locale.ROOT keeps the lowercasing independent of the device language, so
                        // a code "US" is always stored as "us"; setCountryIcon lowercases the same
                        // way to build the name "flag_us".
                        SuperSp.saveCountryCode(country.getCode().toLowerCase(Locale.ROOT));
                        SuperSp.setCountrySuccess();
                        SuperSp.setUserCountryChange(true);
                        setCountryIcon();
                    }
                });
        builder.canSearch(true);
        builder.sortBy(1);
        countryPicker = builder.build();
        Dialog dialog = countryPicker.showDialog(getActivity());
        // The dismiss listener runs whether or not a country was picked, so closing the picker
        // also records the country step.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    SuperSp.setCountrySuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Resolves the flag drawable by name at run time, e.g. a stored code "de" gives "flag_de";
     * this lets any stored code be tried without a fixed table.
     */
    private void setCountryIcon() {
        try {
            // If no drawable has this name, getIdentifier returns 0 and getDrawable throws; a null
            // stored code throws here. Either way the flag view is hidden, until a flag is found.
            String imgName = "flag_" + SuperSp.getCountryCode().toLowerCase(Locale.ROOT);
            int resID = getContext().getResources().getIdentifier(imgName, "drawable", getContext().getPackageName());
            getBinding().ivCountry.setImageDrawable(getResources().getDrawable(resID));
            getBinding().ivCountry.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            getBinding().ivCountry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The rate status is saved before the store opens, so it is recorded even if the store cannot
     * be launched.
     */
    public void onMRateUsClicked() {
        SuperSp.setUserRateStatus(getContext(), true);
        showMarket(getActivity());
    }


    /**
     * Information only: the single button has no callback and nothing is saved.
     */
    public void onMPowerSavingClicked() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.power_saving_title)
                .content(R.string.power_saving_content)
                .positiveText(R.string.dialog_confirm)
                .show();

    }

    public void onViewClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The referrer value is percent-encoded so the nested pair utm_source=app&utm_medium=share
        // stays one query parameter of the store link.
        String shareBody = Constants.SHARE_TEXT + getActivity().getApplicationContext().getPackageName() + "&referrer=utm_source%3Dapp%26utm_medium%3Dshare";
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "Share link using"));
    }

    /**
     * Static so other screens can call it with any Activity; a null activity does nothing.
     */
    public static void showMarket(Activity context) {
        if (context == null) return;
        String imPackage = context.getPackageName();
        try {
            // getLaunchIntentForPackage returns null when the store app is not installed, and the
            // next line then throws; that exception, like a failed start, sends control to the
            // catch block and the web link.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + imPackage));
            context.startActivity(intent);
        } catch (Exception anfe) {
            // The web fallback is started outside any try, so a failure here reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + imPackage)));
        }
    }

    /**
     * Maps the stored size code to a list position so the dialog opens with the current choice
     * checked, e.g. a stored 160110 gives position 2. Any code not in the table keeps the starting
     * position 1.
     */
    public void onSelectSize() {
        int size = SuperSp.getSmallPlayerSize(getContext());
        int postion = 1;
        switch (size) {
            case 10001:
                postion = 0;
                break;
            case 11264:
                postion = 1;
                break;
            case 160110:
                postion = 2;
                break;
            case 210144:
                postion = 3;
                break;
            case 260178:
                postion = 4;
                break;
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.choose_size)
                .items(R.array.pop_size)
                .itemsCallbackSingleChoice(
                        postion,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // An index outside 0 to 4 falls back to 11264, the same code that
                                // position 1 selects.
                                int size = 11264;
                                switch (which) {
                                    case 0:
                                        size = 10001;
                                        break;
                                    case 1:
                                        size = 11264;
                                        break;
                                    case 2:
                                        size = 160110;
                                        break;
                                    case 3:
                                        size = 210144;
                                        break;
                                    case 4:
                                        size = 260178;
                                        break;
                                }

                                SuperSp.saveSmallPlayerSize(getContext(), size);

                                // The new size is saved first and then posted, so any subscriber
                                // that reads the preference on the event sees the new value.
                                EventBus.getDefault().post(new PlayerSizeEvent(size));
                                // Returning true lets the dialog accept the selection as the
                                // checked item.
                                return true;
                            }
                        })
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .show();
    }

    /**
     * Same pattern as onSelectSize: the stored theme name picks the checked position, and a name
     * not in the switch leaves position 0.
     */
    private void showTheme() {
        String theme = ThemeHelper.getThemeConfig(getContext());
        int pos = 0;
        switch (theme) {
            case "THEME_DEFAULT":
                pos = 0;
                break;
            case "THEME_2":
                pos = 1;
                break;
            case "THEME_3":
                pos = 2;
                break;
            case "THEME_4":
                pos = 3;
                break;
            case "THEME_5":
                pos = 4;
                break;
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.choose_style)
                .items(R.array.theme_style)
                .itemsCallbackSingleChoice(
                        pos,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                ThemeHelper.setThemeConfig(getContext(), getTag(which));
                                // Recreating the activity rebuilds its views, which is what makes
                                // the newly stored theme show; this fragment's views are rebuilt
                                // with it.
                                getActivity().recreate();
                                return true;
                            }
                        })
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .show();
    }

    /**
     * Inverse of the switch in showTheme; any index outside 0 to 4 returns "THEME_DEFAULT". Both
     * tables must follow the order of R.array.theme_style.
     */
    private String getTag(int which) {
        if (which == 0) {
            return "THEME_DEFAULT";
        } else if (which == 1) {
            return "THEME_2";
        } else if (which == 2) {
            return "THEME_3";
        } else if (which == 3) {
            return "THEME_4";
        } else if (which == 4) {
            return "THEME_5";
        } else {
            return "THEME_DEFAULT";
        }
    }

    @Override
    public void onResume() {
        // Countdown events are missed while unregistered, so the label is rebuilt from the manager
        // each time the fragment resumes.
        super.onResume();
        initStopTime();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop; EventBus throws if the same
        // subscriber is registered twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-reads the manager instead of using the event, so the label hides once the timer no longer
     * reports running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountFinishEvent(CountFinish countFinish) {
        initStopTime();
    }

    /**
     * The label is made visible only when the manager is running with a stored duration, but its
     * text is updated on every event. The remaining milliseconds are divided by 1000 with integer
     * division, e.g. 90500 ms shows as 90 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountdownEvent(CountdownEvent countdownEvent) {
        if (CountDownManager.INSTANCE.isRunning() && CountDownManager.INSTANCE.getMillis() != null) {
            getBinding().tvCountMillis.setVisibility(View.VISIBLE);
        }
        getBinding().tvCountMillis.setText(CommonUtils.INSTANCE.formatDuration(countdownEvent.getMillisUntilFinished() / 1000));
    }

    /**
     * Shows the duration stored in the manager, not a live tick; later ticks come from
     * onCountdownEvent. With no running timer or no stored duration the label is hidden.
     */
    private void initStopTime() {
        if (CountDownManager.INSTANCE.isRunning() && CountDownManager.INSTANCE.getMillis() != null) {
            getBinding().tvCountMillis.setVisibility(View.VISIBLE);
            getBinding().tvCountMillis.setText(CommonUtils.INSTANCE.formatDuration(CountDownManager.INSTANCE.getMillis() / 1000));
        } else {
            getBinding().tvCountMillis.setVisibility(View.GONE);
        }
    }

    /**
     * With a timer running, the first callback cancels it and opens the duration picker to start a
     * new one; the second only cancels. Each path calls initStopTime right after changing the
     * timer so the label matches the new state. The lambdas return null because their callback
     * types require a return value.
     */
    public void onSleep() {
        if (CountDownManager.INSTANCE.isRunning()) {
            new StopTimeRunningDialog(() -> {
                CountDownManager.INSTANCE.cancelCountDown();
                initStopTime();
                new StopTimeDialog(millis -> {
                    CountDownManager.INSTANCE.startCountDown(millis, 1000);
                    initStopTime();
                    return null;
                }).show(getChildFragmentManager(), "show stop time");
                return null;
            }, () -> {
                CountDownManager.INSTANCE.cancelCountDown();
                initStopTime();
                return null;
            }).show(getChildFragmentManager(), "show running time");
        } else {
            new StopTimeDialog(millis -> {
                CountDownManager.INSTANCE.startCountDown(millis, 1000);
                initStopTime();
                return null;
            }).show(getChildFragmentManager(), "show stop time");
        }
    }

    public void onDownload() {
        startActivity(new Intent(getContext(), DownloadSetting.class));
    }

    @Override
    public void initView() {
        // A click listener, not a change listener, so setting the initial state here writes
        // nothing back; the listener reads isChecked after the click has toggled the box.
        getBinding().cbLock.setChecked(SuperSp.isLockEnable(getContext()));
        getBinding().cbLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperSp.setLockStatus(getContext(), getBinding().cbLock.isChecked());
            }
        });

        final AdmobAdsConsentManager admobAdsConsentManager = AdmobAdsConsentManager.Companion.getInstance(requireActivity());
        if (admobAdsConsentManager.isPrivacyOptionsRequired()) {
            getBinding().admobPrivacy.setVisibility(View.VISIBLE);
        } else {
            // Hide the button if a privacy form is not required.
            getBinding().admobPrivacy.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; the empty dismiss callback
        // means nothing here reacts to how the form closed.
        getBinding().admobPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                admobAdsConsentManager.showPrivacyOptionsForm(requireActivity(), new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {

                    }

                });
            }
        });

        // Only the row's visibility depends on the permission; the checkbox below is still set up.
        if (!PermissionUtils.INSTANCE.hasNotificationPermissions(requireActivity())) {
            getBinding().rlNoti.setVisibility(View.GONE);
        }
        // The stored state is applied before the change listener is attached; in the other order
        // this setChecked would fire the listener and start or stop the service on every view
        // creation.
        getBinding().cbNoti.setChecked(SuperSp.isNotiBarEnable(requireContext()));
        getBinding().cbNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SuperSp.setNotiBarStatus(requireContext(), isChecked);
                if (isChecked) {
                    NotiService.Companion.startService(requireActivity());
                } else {
                    NotiService.Companion.stopService(requireActivity());
                }
            }
        });

        // Rows shown only when SuperSp.isFromFacebook returns true; for the download row this
        // choice is overridden by the next block.
        if (SuperSp.isFromFacebook(getContext())) {
            getBinding().rlLock.setVisibility(View.VISIBLE);
            getBinding().country.setVisibility(View.VISIBLE);
            getBinding().rlDownload.setVisibility(View.VISIBLE);
        } else {
            getBinding().rlLock.setVisibility(View.GONE);
            getBinding().country.setVisibility(View.GONE);
            getBinding().rlDownload.setVisibility(View.GONE);
        }

        // This later check is the one that decides the download row: it shows only when both
        // download flags are true, whatever isFromFacebook returned.
        if (SuperSp.isDownloadEnable(getContext()) && SuperSp.isDownloadWork(getActivity())) {
            getBinding().rlDownload.setVisibility(View.VISIBLE);
        } else {
            getBinding().rlDownload.setVisibility(View.GONE);
        }

        // The flag is drawn at setup even though the country row may be hidden above.
        setCountryIcon();
        getBinding().country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });

        // Prompts for a country when the screen is set up, but only while isFromFacebook is true
        // and no country step has been recorded.
        if (SuperSp.isFromFacebook(getContext()) && !SuperSp.isCountrySet()) {
            showToastDialog();
        }

        getBinding().privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PrivacyActivity.class));
            }
        });
        getBinding().theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTheme();
            }
        });
        getBinding().rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMRateUsClicked();
            }
        });
        getBinding().powerSaving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMPowerSavingClicked();
            }
        });
        getBinding().shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        getBinding().selectSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectSize();
            }
        });
        getBinding().sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSleep();
            }
        });
        getBinding().rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownload();
            }
        });
    }
}
