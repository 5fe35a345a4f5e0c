package com.solmetia.vintagecoffeeandroid.Models;

/**
 * Common base class for data models.
 */
public class BaseModel {
}
