package com.mellevel.develop.mellevel.user.model;

/**
 * Element type of the unused image lists in the order and cart screens; it has no fields.
 */
public class OrderModel {
}
