/*
 * Holds the JSON object stored in a snapshot, together with the version tag and version code keys
 * kept in that same object next to user keys. It parses raw snapshot bytes, reads and writes the
 * meta keys, and removes them from key lists, so comparisons and clears leave them out.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import android.util.Base64;

import com.priterex.android.essentialkit.a.d;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CloudSnapshot
    {
        public static String versionTagKey = "cpnp-snapshot-tag-key";
        public static String versionCodeKey= "cpnp-snapshot-version-code-key";
        
        JSONObject json;

        /**
         * Parsing order: empty text gives an empty object; otherwise the bytes are read as JSON;
         * failing that, as base64-encoded JSON; failing both, an empty object. Bad contents
         * therefore produce an empty store instead of an error.
         */
        public CloudSnapshot(byte[] snapshotData)
        {
            String jsonText = new String(snapshotData, d.a);     

            if (d.a(jsonText))
            {
                setJson(new JSONObject());
            }
            else
            {
                try
                {
                    setJson(new JSONObject(jsonText));
                }
                catch (Exception ex)
                {
                    try {
                        // Base64.decode throws IllegalArgumentException on bad input.
                        byte[] bytes = Base64.decode(jsonText, Base64.DEFAULT);

                        setJson(new JSONObject(new String(bytes, "UTF-8")));
                    }
                    catch ( JSONException | IllegalArgumentException j_ex )
                    {
                        setJson(new JSONObject());
                    }
                    catch( UnsupportedEncodingException u_ex)
                    {
                        setJson(new JSONObject());
                    }

                }                
            }
        }

        public CloudSnapshot(JSONObject jsonObject)
        {
            setJson(jsonObject);
        }

        private void setJson(JSONObject jsonObject)
        {
            this.json = jsonObject;        
        }

        public long getVersionTag() {
            // Without the tag key this returns the current time, so each call may give a different
            // value.
            return json.optLong(versionTagKey, System.currentTimeMillis());
        }

        /**
         * List.remove(Object) drops only the first match of each meta key.
         */
        public static void removeMetaKeys(List<String> keys)
        {
            // Remove versionTagKey from keys
            keys.remove(versionTagKey);

            // Remove versionCodeKey from keys
            keys.remove(versionCodeKey);
        }

        public void setVersionCode(int versionCode)
        {
            try {
                this.json.put(versionCodeKey,versionCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        public void setVersionTag(long tag)
        {
            try {
                this.json.put(versionTagKey,tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
