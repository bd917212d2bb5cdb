/*
 * Four levels in order; ordinal() runs from 0 for LEVEL1 to 3 for LEVEL4.
 */
package andriod.util;

enum LevelsType
{
	LEVEL1, LEVEL2, LEVEL3, LEVEL4
}
