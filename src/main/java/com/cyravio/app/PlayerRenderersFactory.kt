/*
 * Builds the player's renderers by wrapping the supplied codec selector in lambdas that read the
 * host's audioViaFfmpeg and preferSoftware flags each time decoders are queried. Because of that,
 * a flag change takes effect on the next decoder lookup.
 */
package com.cyravio.app

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.VideoRendererEventListener

/** Áudio via FFmpeg opcional; vídeo HW por padrão, SW sob demanda. */
class PlayerRenderersFactory(private val host: PlayerActivity) : DefaultRenderersFactory(host) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>,
    ) {
        // Extension audio renderers still follow extensionRendererMode. With audioViaFfmpeg set,
        // MediaCodec audio gets no decoders, so audio can only go through an extension.
        super.buildAudioRenderers(
            context, extensionRendererMode,
            MediaCodecSelector { mime, requiresSecureDecoder, requiresTunnelingDecoder ->
                // Com FFmpeg ligado, não oferecemos áudio por MediaCodec.
                if (host.audioViaFfmpeg) emptyList()
                else mediaCodecSelector.getDecoderInfos(mime, requiresSecureDecoder, requiresTunnelingDecoder)
            },
            enableDecoderFallback, audioSink, eventHandler, eventListener, out,
        )
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>,
    ) {
        // Video ignores the requested extension mode and always uses MediaCodec decoders.
        super.buildVideoRenderers(
            context, EXTENSION_RENDERER_MODE_OFF,
            MediaCodecSelector { mime, requiresSecureDecoder, requiresTunnelingDecoder ->
                val infos = mediaCodecSelector.getDecoderInfos(mime, requiresSecureDecoder, requiresTunnelingDecoder)
                // sortedBy is stable, so each group keeps its order. Key 0 is for softwareOnly
                // decoders and names starting OMX.google. or c2.android.; key 1 is for the rest.
                // For example, [hwA, c2.android.x, hwB] becomes [c2.android.x, hwA, hwB].
                if (!host.preferSoftware) return@MediaCodecSelector infos
                // decodificadores de software primeiro
                infos.sortedBy { info ->
                    if (!info.softwareOnly && !info.name.startsWith("OMX.google.") && !info.name.startsWith("c2.android.")) 1 else 0
                }
            },
            enableDecoderFallback, eventHandler, eventListener, allowedVideoJoiningTimeMs, out,
        )
    }
}
