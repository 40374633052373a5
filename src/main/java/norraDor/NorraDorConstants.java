package norraDor;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, the font and the texts of the game; setLanguage, which the panel calls on start, sets
 * the texts to English or German.
 */
public class NorraDorConstants
{
	/** fills: text boxes and button faces */
	public static final Color BACKGROUND = new Color(250, 240, 190);
	/** text and lines */
	public static final Color FOREGROUND = new Color(40, 60, 20);

	public static final Font ORIGINAL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	/**
	 * These texts are null until setLanguage first runs, so anything read before then sees null.
	 */
	public static String OPTIONS_LANGUAGE;
	public static String OPTIONS_LANGUAGE_GERMAN;
	public static String OPTIONS_LANGUAGE_ENGLISH;
	/** shown after a won level */
	public static String NEXT_LEVEL;
	/** shown after a won test of the editor's level */
	public static String NEXT_LEVEL_EDITOR;
	/** for built-in level i its lines of help; an empty first line means none */
	public static String[][] TUTORIAL;

	/**
	 * @param language "de" for German, any other for English
	 */
	public static void setLanguage(final String language)
	{
		// A null language throws NullPointerException; any string but "de", not only "en", gives
		// English.
		if (language.equals("de"))
		{
			// NorraDorJobsTest checks "Sprache", "Language" and the start of NEXT_LEVEL, so change
			// these together with it.
			OPTIONS_LANGUAGE = "Sprache";
			OPTIONS_LANGUAGE_GERMAN = "Deutsch";
			OPTIONS_LANGUAGE_ENGLISH = "Englisch";
			NEXT_LEVEL = "Enter oder Leertaste: nächstes Level";
			NEXT_LEVEL_EDITOR = "Enter oder Leertaste: zurück zum Editor";
			// Rows are indexed by level, so both languages must keep the same levels in the same
			// order.
			TUTORIAL = new String[][] {
				{"Lauf mit den Pfeiltasten oder WASD zum Schatz.", "U: Schritt zurück, R: neu, N und P: Level wechseln"},
				{"Schieb die Blöcke; eine Reihe bewegt sich zusammen.", "Ein Block im Wasser wird zu Boden."},
				{"Blöcke einer Farbe bewegen sich zusammen.", "Sie versinken erst, wenn alle im Wasser stehen."},
				{"Durch Feuer kommst du nicht.", "Ein Block im Feuer verbrennt und löscht es."},
				{"Ein helles Feld trägt dich nur einmal:", "es wird zu Wasser, wenn du es verlässt."},
			};
		} else
		{
			OPTIONS_LANGUAGE = "Language";
			OPTIONS_LANGUAGE_GERMAN = "German";
			OPTIONS_LANGUAGE_ENGLISH = "English";
			NEXT_LEVEL = "Enter or Space: next level";
			NEXT_LEVEL_EDITOR = "Enter or Space: back to the editor";
			TUTORIAL = new String[][] {
				{"Walk to the treasure with the arrow keys or WASD.", "U: undo, R: restart, N and P: change the level"},
				{"Push the blocks; a row of them moves together.", "A block pushed into water turns it into ground."},
				{"Blocks of one colour move together.", "They sink only when all of them stand in water."},
				{"You cannot walk through fire.", "A block pushed into the fire burns and puts it out."},
				{"A light field carries you only once:", "it turns to water when you leave it."},
			};
		}
	}
}
