/*
 * Declares an empty class with no members or behavior.
 */
package com.dalvilia.izzb

class KotlinUtils
