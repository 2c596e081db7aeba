package com.garteno.xtbd.activity;

/**
 * Element type of LifeInsuranceActivity's amount-unit list, which the screen declares but never
 * fills.
 */
class Money {
}
