/*
 * Declares an empty class whose body holds no members.
 */
package com.dalvilia.izzb

class KotlinUtilsView {

}
