package app.game.ui;

import com.mimelix.onetanimalgames.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Drawable ids of each theme's art, the board's tiles and the home menu's characters. Every
 * field's name contains its theme's name, which is how the screens collect a theme's art.
 */
public class ResourceIds {
    public static int animal01 = R.drawable.animal_01;
    public static int animal02 = R.drawable.animal_02;
    public static int animal03 = R.drawable.animal_03;
    public static int animal04 = R.drawable.animal_04;
    public static int animal05 = R.drawable.animal_05;
    public static int animal06 = R.drawable.animal_06;
    public static int animal07 = R.drawable.animal_07;
    public static int animal08 = R.drawable.animal_08;
    public static int animal09 = R.drawable.animal_09;
    public static int animal10 = R.drawable.animal_10;
    public static int animal11 = R.drawable.animal_11;
    public static int animal12 = R.drawable.animal_12;
    public static int animal13 = R.drawable.animal_13;
    public static int animal14 = R.drawable.animal_14;
    public static int animal15 = R.drawable.animal_15;
    public static int animal16 = R.drawable.animal_16;
    public static int fruit01 = R.drawable.fruit_01;
    public static int fruit02 = R.drawable.fruit_02;
    public static int fruit03 = R.drawable.fruit_03;
    public static int fruit04 = R.drawable.fruit_04;
    public static int fruit05 = R.drawable.fruit_05;
    public static int fruit06 = R.drawable.fruit_06;
    public static int fruit07 = R.drawable.fruit_07;
    public static int fruit08 = R.drawable.fruit_08;
    public static int fruit09 = R.drawable.fruit_09;
    public static int fruit10 = R.drawable.fruit_10;
    public static int fruit11 = R.drawable.fruit_11;
    public static int fruit12 = R.drawable.fruit_12;
    public static int fruit13 = R.drawable.fruit_13;
    public static int fruit14 = R.drawable.fruit_14;
    public static int fruit15 = R.drawable.fruit_15;
    public static int fruit16 = R.drawable.fruit_16;

    /**
     * The art of one theme, in field order: every field whose name contains the theme's name.
     */
    public static List<Integer> forTheme(String themeName) {
        List<Integer> ids = new ArrayList<>();
        for (Field field : ResourceIds.class.getFields()) {
            if (field.getName().contains(themeName)) {
                try {
                    ids.add(field.getInt(null));
                } catch (IllegalAccessException e) {
                    // public fields are always readable
                }
            }
        }
        return ids;
    }

    /**
     * The theme names: each field's name without its trailing number.
     */
    public static Set<String> themes() {
        Set<String> names = new LinkedHashSet<>();
        for (Field field : ResourceIds.class.getFields()) {
            names.add(field.getName().replaceAll("[0-9]+$", ""));
        }
        return names;
    }
}
