/*
 * Checks the Editor's leave confirmation: the restart text and the back key both open the same
 * dialog, recognised by its save-confirm message. Cancel closes the dialog and keeps the editor,
 * and discard finishes the editor. The promo image closes the dialog and opens the promo link
 * without leaving.
 */
package minebex.remixphoto.collageeditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import minebex.remixphoto.collageeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorBackTest {
    private Editor editor;

    @Before
    public void setUp() throws Exception {
        editor = EditorLauncher.open();
    }

    private Dialog confirm() {
        // Takes the newest dialog of any kind, then asserts that it is showing with the
        // save-confirm text, so a different dialog fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(editor.getString(R.string.pc_message_confirm_save1),
                ((TextView) dialog.findViewById(R.id.txtmsg)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksFirstCancelStaysAndDiscardCloses() {
        // The restart control opens the same dialog as back.
        editor.findViewById(R.id.restart_txt).performClick();
        Dialog dialog = confirm();
        dialog.findViewById(R.id.btncancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // After a cancel, back must open the dialog again.
        editor.onBackPressed();
        confirm().findViewById(R.id.btndiscard).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void thePromoImageOpensThePromoLink() {
        editor.onBackPressed();
        Dialog dialog = confirm();
        dialog.findViewById(R.id.img_q4).performClick();
        // The promo tap dismisses the dialog but keeps the editor open behind the link.
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        Intent promo = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals(Uri.parse(editor.getString(R.string.qureka_link)), promo.getData());
    }
}
