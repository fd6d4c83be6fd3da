// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): editable text with a maximum
// length, cursor and selection, placeholder, colors and a change listener; typed characters and
// editing keys (Backspace, Delete, arrows, Home/End, Ctrl+A) come from the screen.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Editable text field that takes keys and typed characters only while visible and focused, and
 * reports each text change to the listener.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor, selectionEnd;
    private int editableColor = 0xE0E0E0;
    private boolean editable = true;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    // setText / getText
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = selectionEnd = this.text.length();
        changed();
    }

    public String method_1882() { return text; }

    // setMaxLength
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
        cursor = Math.min(cursor, text.length());
        selectionEnd = Math.min(selectionEnd, text.length());
    }

    // setEditableColor / setEditable / setPlaceholder / setChangedListener
    public void method_1868(int color) { this.editableColor = color; }
    public void method_1888(boolean editable) { this.editable = editable; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    // setCursor (also collapses the selection) / setSelectionStart / setSelectionEnd / getCursor
    public void method_1883(int cursor) {
        method_1875(cursor);
        selectionEnd = this.cursor;
    }

    public void method_1875(int cursor) { this.cursor = Math.max(0, Math.min(text.length(), cursor)); }
    public void method_1884(int index) { this.selectionEnd = Math.max(0, Math.min(text.length(), index)); }
    public int method_1881() { return cursor; }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    // write(string): replaces the selection, keeping within the maximum length
    public void method_1867(String input) {
        int start = Math.min(cursor, selectionEnd), end = Math.max(cursor, selectionEnd);
        StringBuilder clean = new StringBuilder();
        for (char c : input.toCharArray()) if (c >= ' ' && c != 127 && c != '\u00a7') clean.append(c);
        int room = maxLength - text.length() + (end - start);
        String insert = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        text = text.substring(0, start) + insert + text.substring(end);
        cursor = selectionEnd = start + insert.length();
        changed();
    }

    private void erase(int direction) {
        if (cursor != selectionEnd) {
            method_1867("");
            return;
        }
        int other = Math.max(0, Math.min(text.length(), cursor + direction));
        selectionEnd = other;
        method_1867("");
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) return false;
        // Unlike the game's field, Shift does not extend the selection with the arrows or
        // Home/End, Ctrl does not move or delete by word, and Ctrl+C, Ctrl+V and Ctrl+X are not
        // handled here; they fall to default and return false.
        switch (keyCode) {
            case 259 -> { if (editable) erase(-1); }
            case 261 -> { if (editable) erase(1); }
            case 263 -> method_1883(cursor - 1);
            case 262 -> method_1883(cursor + 1);
            case 268 -> method_1883(0);
            case 269 -> method_1883(text.length());
            case 65 -> {
                if ((modifiers & 2) == 0) return false;
                cursor = text.length();
                selectionEnd = 0;
            }
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || !editable || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        method_1867(String.valueOf(chr));
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        int local = (int) mouseX - method_46426() - 4;
        int index = text.length();
        for (int i = 0; i <= text.length(); i++) {
            if (textRenderer.method_1727(text.substring(0, i)) >= local) { index = i; break; }
        }
        method_1883(index);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        int textY = y + (field_22759 - 8) / 2;
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_27535(textRenderer, placeholder, x + 4, textY, 0xFF707070);
            return;
        }
        int start = Math.min(cursor, selectionEnd), end = Math.max(cursor, selectionEnd);
        if (start != end) {
            context.method_25294(x + 4 + textRenderer.method_1727(text.substring(0, start)), textY - 1,
                    x + 4 + textRenderer.method_1727(text.substring(0, end)), textY + 9, 0xFF3050C0);
        }
        // The whole text is drawn from the left padding with no scrolling or clipping, unlike the
        // game's field, which shows only the part around the cursor, so long text runs past the
        // box here and the cursor does not blink.
        context.method_51433(textRenderer, text, x + 4, textY, editable ? editableColor : 0x707070, true);
        if (method_25370()) {
            int cx = x + 4 + textRenderer.method_1727(text.substring(0, cursor));
            context.method_25294(cx, textY - 1, cx + 1, textY + 9, 0xFFD0D0D0);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) { method_37021(builder); }
}
