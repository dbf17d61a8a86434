/*
 * Looks up the string-array resource that holds one level's data, keyed by level number, through
 * the given activity's resources. The class keeps no state and has one static method. Callers pass
 * a level number and get back the array stored for it. Numbers 1 to 100 each select their own
 * array, and any other number selects level_0. Panel_Ergebniss calls it with sc.level to replay a
 * level and with sc.level + 1 to advance.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.slidinggamehaalloween.MainActivity;
import de.milavel.slidinggamehaalloween.R;

/**
 * Holds no fields and is used only through its static method, so no instance is ever needed.
 */
public class Level_Manager
{

	/**
	 * Returns the array read by getStringArray for the chosen resource id. ac must not be null,
	 * because every branch, including the fallback, calls getResources() on it. Examples: level 7
	 * reads R.array.level_7, level 100 reads R.array.level_100, and 0, -3 or 101 all read
	 * R.array.level_0. The method does not check the array's contents or length; whatever the
	 * resource holds is handed straight to the caller.
	 */
	public static String[] Get_Level(MainActivity ac, int level)
	{
		// The conditions are tested top to bottom and the first match wins, so level n costs n
		// comparisons. A conditional expression evaluates only the branch it selects, so exactly
		// one resource lookup happens per call. To add a level, insert a new branch before the
		// final fallback and define the matching R.array entry; otherwise the new number silently
		// falls through to level_0.
		return   level == 1            ? ac.getResources().getStringArray(		R.array.level_1	)
				:level == 2            ? ac.getResources().getStringArray(		R.array.level_2	)
						:level == 3            ? ac.getResources().getStringArray(		R.array.level_3	)
								:level == 4            ? ac.getResources().getStringArray(		R.array.level_4	)
										:level == 5            ? ac.getResources().getStringArray(		R.array.level_5	)
											:level == 6            ? ac.getResources().getStringArray(		R.array.level_6	)
												:level == 7            ? ac.getResources().getStringArray(		R.array.level_7	)
													:level == 8            ? ac.getResources().getStringArray(		R.array.level_8	)
														:level == 9        ? ac.getResources().getStringArray(		R.array.level_9	)
															:level == 10        ? ac.getResources().getStringArray(		R.array.level_10)
																:level == 11        ? ac.getResources().getStringArray(		R.array.level_11)
																	:level == 12        ? ac.getResources().getStringArray(		R.array.level_12)
																		:level == 13        ? ac.getResources().getStringArray(		R.array.level_13)
																			:level == 14        ? ac.getResources().getStringArray(		R.array.level_14)
																				:level == 15        ? ac.getResources().getStringArray(		R.array.level_15)
																					:level == 16        ? ac.getResources().getStringArray(		R.array.level_16)
																						:level == 17        ? ac.getResources().getStringArray(		R.array.level_17)
																							:level == 18        ? ac.getResources().getStringArray(		R.array.level_18)
																								:level == 19        ? ac.getResources().getStringArray(		R.array.level_19)
																									:level == 20        ? ac.getResources().getStringArray(		R.array.level_20)
																										:level == 21        ? ac.getResources().getStringArray(		R.array.level_21)
																											:level == 22        ? ac.getResources().getStringArray(		R.array.level_22)
																												:level == 23        ? ac.getResources().getStringArray(		R.array.level_23)
																													:level == 24        ? ac.getResources().getStringArray(		R.array.level_24)
																														:level == 25        ? ac.getResources().getStringArray(		R.array.level_25)
																															:level == 26        ? ac.getResources().getStringArray(		R.array.level_26)
																																:level == 27        ? ac.getResources().getStringArray(		R.array.level_27)
																																	:level == 28        ? ac.getResources().getStringArray(		R.array.level_28)
																																		:level == 29        ? ac.getResources().getStringArray(		R.array.level_29)
																																			:level == 30        ? ac.getResources().getStringArray(		R.array.level_30)
																																				:level == 31        ? ac.getResources().getStringArray(		R.array.level_31)
																																					:level == 32        ? ac.getResources().getStringArray(		R.array.level_32)
																																						:level == 33        ? ac.getResources().getStringArray(		R.array.level_33)
																																							:level == 34        ? ac.getResources().getStringArray(		R.array.level_34)
																																								:level == 35        ? ac.getResources().getStringArray(		R.array.level_35)
																																									:level == 36        ? ac.getResources().getStringArray(		R.array.level_36)
																																										:level == 37        ? ac.getResources().getStringArray(		R.array.level_37)
																																											:level == 38        ? ac.getResources().getStringArray(		R.array.level_38)
																																												:level == 39        ? ac.getResources().getStringArray(		R.array.level_39)
																																													:level == 40        ? ac.getResources().getStringArray(		R.array.level_40)
																																														:level == 41        ? ac.getResources().getStringArray(		R.array.level_41)
																																															:level == 42        ? ac.getResources().getStringArray(		R.array.level_42)
																																																:level == 43        ? ac.getResources().getStringArray(		R.array.level_43)
																																																	:level ==  44        ? ac.getResources().getStringArray(		R.array.level_44)
																																																		:level == 45        ? ac.getResources().getStringArray(		R.array.level_45)
																																																			:level == 46        ? ac.getResources().getStringArray(		R.array.level_46)
																																																				:level == 47        ? ac.getResources().getStringArray(		R.array.level_47)
																																																					:level == 48        ? ac.getResources().getStringArray(		R.array.level_48)
																																																						:level == 49        ? ac.getResources().getStringArray(		R.array.level_49)
																																																							:level == 50        ? ac.getResources().getStringArray(		R.array.level_50)
																																																								:level == 51        ? ac.getResources().getStringArray(		R.array.level_51)
																																																									:level == 52        ? ac.getResources().getStringArray(		R.array.level_52)
																																																										:level == 53        ? ac.getResources().getStringArray(		R.array.level_53)
																																																											:level == 54        ? ac.getResources().getStringArray(		R.array.level_54)
																																																												:level == 55        ? ac.getResources().getStringArray(		R.array.level_55)
																																																													:level == 56        ? ac.getResources().getStringArray(		R.array.level_56)
																																																														:level == 57        ? ac.getResources().getStringArray(		R.array.level_57)
																																																															:level == 58        ? ac.getResources().getStringArray(		R.array.level_58)
																																																																:level == 59        ? ac.getResources().getStringArray(		R.array.level_59)
																																																																	:level == 60        ? ac.getResources().getStringArray(		R.array.level_60)
																																																																		:level == 61        ? ac.getResources().getStringArray(		R.array.level_61)
																																																																			:level == 62        ? ac.getResources().getStringArray(		R.array.level_62)
																																																																				:level == 63        ? ac.getResources().getStringArray(		R.array.level_63)
																																																																					:level == 64        ? ac.getResources().getStringArray(		R.array.level_64)
																																																																						:level == 65        ? ac.getResources().getStringArray(		R.array.level_65)
																																																																							:level == 66        ? ac.getResources().getStringArray(		R.array.level_66)
																																																																								:level == 67        ? ac.getResources().getStringArray(		R.array.level_67)
																																																																									:level == 68        ? ac.getResources().getStringArray(		R.array.level_68)
																																																																										:level == 69        ? ac.getResources().getStringArray(		R.array.level_69)
																																																																											:level == 70        ? ac.getResources().getStringArray(		R.array.level_70)
																																																																												:level == 71        ? ac.getResources().getStringArray(		R.array.level_71)
																																																																													:level == 72        ? ac.getResources().getStringArray(		R.array.level_72)
																																																																														:level == 73        ? ac.getResources().getStringArray(		R.array.level_73)
																																																																															:level == 74        ? ac.getResources().getStringArray(		R.array.level_74)
																																																																																:level == 75        ? ac.getResources().getStringArray(		R.array.level_75)
																																																																																	:level == 76        ? ac.getResources().getStringArray(		R.array.level_76)
																																																																																		:level == 77        ? ac.getResources().getStringArray(		R.array.level_77)
																																																																																			:level == 78        ? ac.getResources().getStringArray(		R.array.level_78)
																																																																																				:level == 79        ? ac.getResources().getStringArray(		R.array.level_79)
																																																																																					:level == 80        ? ac.getResources().getStringArray(		R.array.level_80)
																																																																																						:level == 81        ? ac.getResources().getStringArray(		R.array.level_81)
																																																																																							:level == 82        ? ac.getResources().getStringArray(		R.array.level_82)
																																																																																								:level == 83        ? ac.getResources().getStringArray(		R.array.level_83)
																																																																																									:level == 84        ? ac.getResources().getStringArray(		R.array.level_84)
																																																																																										:level == 85        ? ac.getResources().getStringArray(		R.array.level_85)
																																																																																											:level == 86        ? ac.getResources().getStringArray(		R.array.level_86)
																																																																																												:level == 87        ? ac.getResources().getStringArray(		R.array.level_87)
																																																																																													:level == 88        ? ac.getResources().getStringArray(		R.array.level_88)
																																																																																														:level == 89        ? ac.getResources().getStringArray(		R.array.level_89)
																																																																																															:level == 90        ? ac.getResources().getStringArray(		R.array.level_90)
																																																																																																:level == 91        ? ac.getResources().getStringArray(		R.array.level_91)
																																																																																																	:level == 92        ? ac.getResources().getStringArray(		R.array.level_92)
																																																																																																		:level == 93        ? ac.getResources().getStringArray(		R.array.level_93)
																																																																																																			:level == 94        ? ac.getResources().getStringArray(		R.array.level_94)
																																																																																																				:level == 95        ? ac.getResources().getStringArray(		R.array.level_95)
																																																																																																					:level == 96        ? ac.getResources().getStringArray(		R.array.level_96)
																																																																																																						:level == 97        ? ac.getResources().getStringArray(		R.array.level_97)
																																																																																																							:level == 98        ? ac.getResources().getStringArray(		R.array.level_98)
																																																																																																								:level == 99        ? ac.getResources().getStringArray(		R.array.level_99)
																																																																																																									:level == 100        ? ac.getResources().getStringArray(		R.array.level_100)
																																																																																																										: ac.getResources().getStringArray(		R.array.level_0); 
	}
}
