/*
 * Stand-in for material-dialogs 0.9.x (its served build rests on the pre-AndroidX support
 * library): the Builder calls that the app makes, shown through the platform's AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    private final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        private CharSequence[] items;
        private int selected = -1;
        private ListCallbackSingleChoice singleChoice;
        private ListCallbackMultiChoice multiChoice;
        private boolean alwaysCallMultiChoice;
        private final List<Integer> checked = new ArrayList<>();
        private CharSequence positive;
        private CharSequence negative;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private MaterialDialog shown;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder title(int title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(int content) {
            builder.setMessage(content);
            return this;
        }

        public Builder positiveText(int text) {
            positive = context.getText(text);
            return this;
        }

        public Builder negativeText(int text) {
            negative = context.getText(text);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder items(int arrayRes) {
            return items(context.getResources().getTextArray(arrayRes));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        /**
         * The choice is handed over when the positive button is pressed.
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            selected = selectedIndex;
            singleChoice = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            if (selectedIndices != null) {
                for (Integer index : selectedIndices) {
                    checked.add(index);
                }
            }
            multiChoice = callback;
            return this;
        }

        /**
         * The multi-choice callback then runs on every toggle, not only on the positive button.
         */
        public Builder alwaysCallMultiChoiceCallback() {
            alwaysCallMultiChoice = true;
            return this;
        }

        private void callMultiChoice() {
            Integer[] which = checked.toArray(new Integer[0]);
            CharSequence[] text = new CharSequence[which.length];
            for (int i = 0; i < which.length; i++) {
                text[i] = items[which[i]];
            }
            multiChoice.onSelection(shown, which, text);
        }

        public MaterialDialog show() {
            if (singleChoice != null) {
                builder.setSingleChoiceItems(items, selected, (d, which) -> selected = which);
            } else if (multiChoice != null) {
                boolean[] states = new boolean[items.length];
                for (Integer index : checked) {
                    states[index] = true;
                }
                // Every toggle stands here because the callback's boolean result is ignored, while
                // material-dialogs undoes a toggle when an always-called multi-choice callback
                // returns false.
                builder.setMultiChoiceItems(items, states, (d, which, isChecked) -> {
                    if (isChecked) {
                        checked.add(which);
                        checked.sort(null);
                    } else {
                        checked.remove(Integer.valueOf(which));
                    }
                    if (alwaysCallMultiChoice) {
                        callMultiChoice();
                    }
                });
            }
            if (positive != null) {
                builder.setPositiveButton(positive, (d, w) -> {
                    if (singleChoice != null && selected >= 0) {
                        // Passes null as the item view, where material-dialogs passes a view.
                        singleChoice.onSelection(shown, null, selected, items[selected]);
                    }
                    if (multiChoice != null && !alwaysCallMultiChoice) {
                        callMultiChoice();
                    }
                    if (onPositive != null) {
                        onPositive.onClick(shown, DialogAction.POSITIVE);
                    }
                });
            }
            if (negative != null) {
                builder.setNegativeButton(negative, (d, w) -> {
                    if (onNegative != null) {
                        onNegative.onClick(shown, DialogAction.NEGATIVE);
                    }
                });
            }
            AlertDialog dialog = builder.create();
            shown = new MaterialDialog(dialog);
            dialog.show();
            return shown;
        }
    }
}
