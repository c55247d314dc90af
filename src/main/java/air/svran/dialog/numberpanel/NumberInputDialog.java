/*
 * Shows a numeric keypad inside an AlertDialog and hands the typed digits back to the caller
 * through a click listener. showNumInputDialog inflates the panel layout and binds its views into
 * a ViewHolder, which also keeps the typed text. Every digit key, delete, OK, cancel and close
 * goes through one shared click handler; it edits the text and copies it into both a TextView and
 * an EditText. The dialog is kept in a static field so that dismissInputDialog and the cancel keys
 * can close it, and a detach callback clears that field when the panel leaves the window.
 */
package air.svran.dialog.numberpanel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class NumberInputDialog {

    /**
     * Caches the panel's views, looked up once per dialog, together with the text typed so far. A
     * new holder is built on each show, so every dialog starts with an empty entry.
     */
    private static class ViewHolder{
        public View rootView;
        private TextView svranNumPanel_NumText;
        private Button svranNumPanel_Num0;
        private Button svranNumPanel_Num1;
        private Button svranNumPanel_Num2;
        private Button svranNumPanel_Num3;
        private Button svranNumPanel_Num4;
        private Button svranNumPanel_Num5;
        private Button svranNumPanel_Num6;
        private Button svranNumPanel_Num7;
        private Button svranNumPanel_Num8;
        private Button svranNumPanel_Num9;
        private Button svranNumPanel_NumDel;
        private Button svranNumPanel_NumDot;
        private Button svranNumPanel_NumOK;
        private Button svranNumPanel_Cancel;
        private TextView svranNumPanel_Close;
        private EditText svranNumPanel_NumText_EditText;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            // The EditText is looked up under the id svranNumPanel_EditText, while the field has a
            // longer name. Both display views receive the same text after each key.
            this.svranNumPanel_NumText_EditText = rootView.findViewById(R.id.svranNumPanel_EditText);
            this.svranNumPanel_NumText = rootView.findViewById(R.id.svranNumPanel_NumText);
            this.svranNumPanel_Close = rootView.findViewById(R.id.svranNumPanel_Close);
            this.svranNumPanel_Num1 = rootView.findViewById(R.id.svranNumPanel_Num1);
            this.svranNumPanel_Num2 = rootView.findViewById(R.id.svranNumPanel_Num2);
            this.svranNumPanel_Num3 = rootView.findViewById(R.id.svranNumPanel_Num3);
            this.svranNumPanel_Num4 = rootView.findViewById(R.id.svranNumPanel_Num4);
            this.svranNumPanel_Num5 = rootView.findViewById(R.id.svranNumPanel_Num5);
            this.svranNumPanel_Num6 = rootView.findViewById(R.id.svranNumPanel_Num6);
            this.svranNumPanel_Num7 = rootView.findViewById(R.id.svranNumPanel_Num7);
            this.svranNumPanel_Num8 = rootView.findViewById(R.id.svranNumPanel_Num8);
            this.svranNumPanel_Num9 = rootView.findViewById(R.id.svranNumPanel_Num9);
            this.svranNumPanel_NumOK = rootView.findViewById(R.id.svranNumPanel_NumOK);
            this.svranNumPanel_Num0 = rootView.findViewById(R.id.svranNumPanel_Num0);
            this.svranNumPanel_NumDel = rootView.findViewById(R.id.svranNumPanel_NumDel);
            this.svranNumPanel_NumDot = rootView.findViewById(R.id.svranNumPanel_NumDot);
            this.svranNumPanel_Cancel = rootView.findViewById(R.id.svranNumPanel_Cancel);
        }

        // 输入的数字
        private String numText = "";

    }

    /**
     * Only the most recently shown dialog is tracked. Showing again overwrites the reference, so
     * older dialogs can no longer be dismissed through this class.
     */
    private static Dialog dialog;

    /**
     * Does nothing when no dialog is tracked or it is already hidden, so it can be called at any
     * time.
     */
    public static void dismissInputDialog() {
        if (dialog != null && dialog.isShowing())  dialog.dismiss();
    }

    public static void showNumInputDialog(Context context, final OnClickListener listener) {
        // A null context returns without creating or showing anything, and the listener is never
        // called.
        if(context == null) { return;}

        // Inflated without a parent; the dialog supplies one when setView attaches the panel.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.svran_number_panel,null);
        ViewHolder holder = new ViewHolder(rootView);



        holder.svranNumPanel_NumText.setText(holder.numText);
        holder.svranNumPanel_NumText_EditText.setText(holder.numText);

        // One handler serves all keys. It first applies the length limit, then edits numText in
        // the switch, then rewrites both display views at the end, unless an earlier return skips
        // that step.
        OnClickListener numClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.numText == null) holder.numText = "";
                // 限制最大数字
                if (holder.numText.length() > 0 && view.getId() != R.id.svranNumPanel_NumDel && view.getId() != R.id.svranNumPanel_NumOK && view.getId() != R.id.svranNumPanel_Close && view.getId() != R.id.svranNumPanel_Cancel) {
                    // Entry keys are refused once the text holds more than eight characters, so at
                    // most nine digits are kept. For example, with "123456789" pressing 5 returns
                    // early and nothing changes, while with "12345678" a 9 is still appended.
                    // Delete, OK, close and cancel bypass this limit.
                    if(holder.numText.length() > 8) return;
                    float f = Float.parseFloat(holder.numText);
                    if(f >= 2147483647f){
                        holder.svranNumPanel_NumText.setText(String.valueOf(Integer.MAX_VALUE));
                        holder.svranNumPanel_NumText_EditText.setText(String.valueOf(Integer.MAX_VALUE));
                        return;
                    }
                }
                // A lone "0" is dropped before the key is applied, so pressing 7 on "0" gives "7"
                // instead of "07". Delete is excluded so it can still remove that zero and leave
                // "".
                if (holder.numText.equals("0") && view.getId() != R.id.svranNumPanel_NumDel) holder.numText = "";
                switch (view.getId()) {
                    case R.id.svranNumPanel_NumDot: // 小数点
                        if (holder.numText == null) holder.numText = "";
                        holder.numText = "";
                        holder.svranNumPanel_NumText.setText("");
                        holder.svranNumPanel_NumText_EditText.setText("");
                        break;
                    case R.id.svranNumPanel_Num0: // 0
                        holder.numText += "0";
                        break;
                    case R.id.svranNumPanel_Num1: // 1
                        holder.numText += "1";
                        break;
                    case R.id.svranNumPanel_Num2: // 2
                        holder.numText += "2";
                        break;
                    case R.id.svranNumPanel_Num3: // 3
                        holder.numText += "3";
                        break;
                    case R.id.svranNumPanel_Num4: // 4
                        holder.numText += "4";
                        break;
                    case R.id.svranNumPanel_Num5: // 5
                        holder.numText += "5";
                        break;
                    case R.id.svranNumPanel_Num6: // 6
                        holder.numText += "6";
                        break;
                    case R.id.svranNumPanel_Num7: // 7
                        holder.numText += "7";
                        break;
                    case R.id.svranNumPanel_Num8: // 8
                        holder.numText += "8";
                        break;
                    case R.id.svranNumPanel_Num9: // 9
                        holder.numText += "9";
                        break;
                    // Removes only the last character. On empty text it returns before the
                    // refresh, leaving the views untouched.
                    case R.id.svranNumPanel_NumDel: // 删除
                        if (holder.numText.length() > 0) {
                            holder.numText = holder.numText.substring(0, holder.numText.length() - 1);
                        } else {
                            return;
                        }
                        break;
                    case R.id.svranNumPanel_NumOK: // 确定
                        // The listener receives the EditText itself, so the caller reads the value
                        // from its text. The refresh below runs only after the listener returns,
                        // and the dialog stays open unless the caller dismisses it.
                        if (listener != null) listener.onClick(holder.svranNumPanel_NumText_EditText);
                        break;
                    case R.id.svranNumPanel_Close:
                    case R.id.svranNumPanel_Cancel: //关闭
                        // Close and cancel dismiss the tracked static dialog. That is the one just
                        // created, unless another show has replaced it.
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        break;
                    default:
                        break;
                }
                // Keeps both views equal to numText after every key that reaches this point.
                holder.svranNumPanel_NumText.setText(holder.numText);
                holder.svranNumPanel_NumText_EditText.setText(holder.numText);
            }
        };
        holder.svranNumPanel_Num0.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num1.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num2.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num3.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num4.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num5.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num6.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num7.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num8.setOnClickListener(numClickListener);
        holder.svranNumPanel_Num9.setOnClickListener(numClickListener);
        holder.svranNumPanel_NumDel.setOnClickListener(numClickListener);
        holder.svranNumPanel_NumOK.setOnClickListener(numClickListener);
        holder.svranNumPanel_NumDot.setOnClickListener(numClickListener);
        holder.svranNumPanel_Cancel.setOnClickListener(numClickListener);
        holder.svranNumPanel_Close.setOnClickListener(numClickListener);

        // A long press on delete clears the whole entry. Returning true consumes the event, so the
        // normal click does not also remove a character.
        holder.svranNumPanel_NumDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.numText == null) holder.numText = "";
                holder.numText = "";
                holder.svranNumPanel_NumText.setText("");
                holder.svranNumPanel_NumText_EditText.setText("");
                return true;
            }
        });

        // 设置弹出框
        final Dialog created = new AlertDialog.Builder(context)
                .setView(holder.rootView)
                .create();
        // Published before show so the keys and dismissInputDialog can reach this dialog.
        dialog = created;
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the static field only if it still points at this dialog, so a dialog
                // closed after a newer one was shown does not erase the newer reference.
                if (dialog == created) dialog = null;
            }
        });

        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private NumberInputDialog() {}
}
