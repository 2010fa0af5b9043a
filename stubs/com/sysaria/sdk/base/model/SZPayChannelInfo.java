package com.sysaria.sdk.base.model;

/** Stand-in for the game's SDK host, which no registry serves: only what BAMENPlugin calls. */
public class SZPayChannelInfo {
}
